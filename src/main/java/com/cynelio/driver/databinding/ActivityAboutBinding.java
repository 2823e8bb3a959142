/*
 * Typed view holder for the activity_about layout, exposing its recycler list and image view as
 * final fields. The static factories either inflate the layout or wrap a view that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_about, and every bind overload ends in the superclass bind with the same id.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent().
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

import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseRecyclerView;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final BaseRecyclerView brvImg;

  @NonNull
  public final ImageView img;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRecyclerView brvImg, ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvImg = brvImg;
    this.img = img;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached and gets no layout parameters from
    // a parent.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_about layout, because bind resolves the
    // binding by that layout id.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
