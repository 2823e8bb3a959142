/*
 * Abstract binding for the activity_car layout that holds final references to its 20 views. It
 * declares no bindable variable, so it only gives typed access to views and sets no values of its
 * own. The static inflate overloads and bind wrap ViewDataBinding with R.layout.activity_car, and
 * substitute DataBindingUtil.getDefaultComponent() when no component is supplied.
 */
package com.cynelio.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynelio.driver.R;

public abstract class ActivityCarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityWodeData;

  @NonNull
  public final TextView bangding;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView del;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final RelativeLayout r2;

  @NonNull
  public final RelativeLayout r3;

  @NonNull
  public final RelativeLayout r4;

  @NonNull
  public final RelativeLayout r5;

  @NonNull
  public final RelativeLayout r6;

  @NonNull
  public final RelativeLayout r7;

  @NonNull
  public final RelativeLayout r8;

  @NonNull
  public final RelativeLayout r9;

  @NonNull
  public final ImageButton returnBtn;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView type;

  @NonNull
  public final View vs1;

  @NonNull
  public final View vs2;

  @NonNull
  public final TextView xState;

  /**
   * Each view argument is stored in the field of the same name, so the caller must pass the widget
   * found for the matching id. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityWodeData, TextView bangding, ImageView carImage, TextView del,
      TextView number, RelativeLayout r1, RelativeLayout r2, RelativeLayout r3, RelativeLayout r4,
      RelativeLayout r5, RelativeLayout r6, RelativeLayout r7, RelativeLayout r8, RelativeLayout r9,
      ImageButton returnBtn, TextView state, TextView type, View vs1, View vs2, TextView xState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityWodeData = activityWodeData;
    this.bangding = bangding;
    this.carImage = carImage;
    this.del = del;
    this.number = number;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.r4 = r4;
    this.r5 = r5;
    this.r6 = r6;
    this.r7 = r7;
    this.r8 = r8;
    this.r9 = r9;
    this.returnBtn = returnBtn;
    this.state = state;
    this.type = type;
    this.vs1 = vs1;
    this.vs2 = vs2;
    this.xState = xState;
  }

  @NonNull
  public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both paths inflate the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters but the new view is not added
    // to it.
    return ViewDataBinding.<ActivityCarBinding>inflateInternal(inflater, R.layout.activity_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view stays detached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityCarBinding>inflateInternal(inflater, R.layout.activity_car, null, false, component);
  }

  public static ActivityCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must be the root of an activity_car layout for the cast to
    // hold.
    return (ActivityCarBinding)bind(component, view, R.layout.activity_car);
  }
}
