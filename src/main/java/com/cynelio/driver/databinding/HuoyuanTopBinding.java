/*
 * Holds two named views of the huoyuan_top layout plus a bindable user object, and supplies the
 * inflate and bind factories for that layout. setUser is left to the subclass, which stores the
 * value in mUser and schedules the view update; getUser reads the field back. The public factories
 * hand DataBindingUtil's default component to the deprecated overloads that do the work.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;

@SuppressWarnings("unchecked")
public abstract class HuoyuanTopBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout huoyuanTop;

    @NonNull
    public final TextView waybillNum;

    /**
     * May be null; the subclass reads it when it binds, not when it is set, so the views reflect
     * the latest value.
     */
    @Bindable
    protected UserBean.DataDTO mUser;

    protected HuoyuanTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout huoyuanTop, TextView waybillNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.huoyuanTop = huoyuanTop;
        this.waybillNum = waybillNum;
    }

    public abstract void setUser(@Nullable UserBean.DataDTO user);

    @Nullable
    public UserBean.DataDTO getUser() {
        // Returns the last value passed to setUser, or null if none was passed.
        return mUser;
    }

    @NonNull
    public static HuoyuanTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HuoyuanTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HuoyuanTopBinding>inflateInternal(inflater, R.layout.huoyuan_top, root, attachToRoot, component);
    }

    @NonNull
    public static HuoyuanTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HuoyuanTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns the root unattached.
        return ViewDataBinding.<HuoyuanTopBinding>inflateInternal(inflater, R.layout.huoyuan_top, null, false, component);
    }

    public static HuoyuanTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HuoyuanTopBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding that ViewDataBinding builds for R.layout.huoyuan_top
        // being this type.
        return (HuoyuanTopBinding)bind(component, view, R.layout.huoyuan_top);
    }
}
