/*
 * Abstract binding for the activity_msg layout whose only state is one bindable MsgActivity
 * variable. The getter reads the protected field, and the setter is abstract and left to a
 * subclass. The plain inflate and bind overloads add DataBindingUtil's default component and
 * forward to deprecated ones that call the library with R.layout.activity_msg.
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
import com.cynelio.driver.ui.msg.MsgActivity;

import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class ActivityMsgBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setMsg stores a value, so getMsg can return null.
     */
    @Bindable
    protected MsgActivity mMsg;

    /**
     * Takes no view references, so no views of this layout are exposed as fields.
     */
    protected ActivityMsgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMsg(@Nullable MsgActivity msg);

    @Nullable
    public MsgActivity getMsg() {
        return mMsg;
    }

    @NonNull
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMsgBinding>inflateInternal(inflater, R.layout.activity_msg, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMsgBinding>inflateInternal(inflater, R.layout.activity_msg, null, false, component);
    }

    public static ActivityMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result to this type; view should be the root of an activity_msg
        // layout.
        return (ActivityMsgBinding)bind(component, view, R.layout.activity_msg);
    }
}
