/*
 * Abstract binding for the activity_trajectory layout that exposes one MapView as a final field
 * set by the constructor, with static inflate and bind factories. The plain overloads add
 * DataBindingUtil's default component and forward to deprecated ones, which call inflateInternal
 * or bind with R.layout.activity_trajectory.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.amap.api.maps.MapView;

import com.cynelio.driver.R;

@SuppressWarnings("unchecked")
public abstract class ActivityTrajectoryBinding extends ViewDataBinding {
    @NonNull
    public final MapView map;

    /**
     * The map view is stored as given, without a null check.
     */
    protected ActivityTrajectoryBinding(Object _bindingComponent, View _root, int _localFieldCount, MapView map) {
        super(_bindingComponent, _root, _localFieldCount);
        this.map = map;
    }

    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the tree is added to root or root only supplies its layout
        // parameters.
        return ViewDataBinding.<ActivityTrajectoryBinding>inflateInternal(inflater, R.layout.activity_trajectory, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityTrajectoryBinding>inflateInternal(inflater, R.layout.activity_trajectory, null, false, component);
    }

    public static ActivityTrajectoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrajectoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result; view should be the root of an activity_trajectory layout.
        return (ActivityTrajectoryBinding)bind(component, view, R.layout.activity_trajectory);
    }
}
