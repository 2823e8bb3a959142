/*
 * Abstract binding for the activity_waybill layout. It exposes the list view rv and the refresh
 * layout srl as final fields, plus a bindable user. Its static inflate and bind overloads build a
 * concrete instance through ViewDataBinding. The overloads that take no component forward to the
 * deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class ActivityWaybillBinding extends ViewDataBinding {
    @NonNull
    public final BaseRecyclerView rv;

    @NonNull
    public final SmartRefreshLayout srl;

    @Bindable
    protected UserBean.DataDTO mUser;

    protected ActivityWaybillBinding(Object _bindingComponent, View _root, int _localFieldCount, BaseRecyclerView rv, SmartRefreshLayout srl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.srl = srl;
    }

    public abstract void setUser(@Nullable UserBean.DataDTO user);

    @Nullable
    public UserBean.DataDTO getUser() {
        return mUser;
    }

    @NonNull
    public static ActivityWaybillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true, the inflated view
        // is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWaybillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWaybillBinding>inflateInternal(inflater, R.layout.activity_waybill, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWaybillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWaybillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view gets no layout params from a container and is left
        // unattached.
        return ViewDataBinding.<ActivityWaybillBinding>inflateInternal(inflater, R.layout.activity_waybill, null, false, component);
    }

    public static ActivityWaybillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWaybillBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_waybill; the layout id tells the runtime
        // which binding class to build.
        return (ActivityWaybillBinding)bind(component, view, R.layout.activity_waybill);
    }
}
