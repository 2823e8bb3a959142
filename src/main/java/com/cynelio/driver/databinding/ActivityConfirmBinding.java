/*
 * Abstract binding for the activity_confirm layout. It exposes the recycler view, the ivNull image
 * and the SmartRefreshLayout as final fields set once by the constructor, and provides static
 * inflate and bind factories. The non-deprecated overloads pass DataBindingUtil's default
 * component to the deprecated ones, which call inflateInternal or bind with
 * R.layout.activity_confirm and return the result typed as this class.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class ActivityConfirmBinding extends ViewDataBinding {
    @NonNull
    public final BaseRecyclerView brvConfirm;

    @NonNull
    public final ImageView ivNull;

    @NonNull
    public final SmartRefreshLayout srl;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the view arguments are stored without
     * null checks.
     */
    protected ActivityConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, BaseRecyclerView brvConfirm, ImageView ivNull, SmartRefreshLayout srl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brvConfirm = brvConfirm;
        this.ivNull = ivNull;
        this.srl = srl;
    }

    @NonNull
    public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or root only supplies
        // its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityConfirmBinding>inflateInternal(inflater, R.layout.activity_confirm, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the tree is returned unattached.
        return ViewDataBinding.<ActivityConfirmBinding>inflateInternal(inflater, R.layout.activity_confirm, null, false, component);
    }

    public static ActivityConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result; view should be the root of an activity_confirm layout.
        return (ActivityConfirmBinding)bind(component, view, R.layout.activity_confirm);
    }
}
