/*
 * Maps this app's layouts to their binding classes for the data-binding runtime. LAYOUT_NAMES and
 * LAYOUT_IDS share one index, and the same index selects the switch case in getDataBinder.
 * BR_NAMES is indexed by the BR constant. getDataBinder checks that the root view carries the tag
 * "layout/<name>_0" before it builds the binding, and getLayoutId goes the other way, from tag to
 * id. Only single-root layouts are served.
 */
package com.cynelio.driver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in place of the mapper the data-binding compiler generates: layout id -> *BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This order must match LAYOUT_IDS and the switch cases, so a new layout has to go at the same
   * index in all three.
   */
  private static final String[] LAYOUT_NAMES = {"activity_about", "activity_auth_bank_id", "activity_car",
      "activity_confirm", "activity_main", "activity_msg", "activity_trajectory", "activity_waybill",
      "fragment_home_news", "fragment_my_news", "fragment_wallet", "huoyuan_top", "item_goods",
      "item_quan_yundan"};

  private static final int[] LAYOUT_IDS = {R.layout.activity_about, R.layout.activity_auth_bank_id,
      R.layout.activity_car, R.layout.activity_confirm, R.layout.activity_main, R.layout.activity_msg,
      R.layout.activity_trajectory, R.layout.activity_waybill, R.layout.fragment_home_news,
      R.layout.fragment_my_news, R.layout.fragment_wallet, R.layout.huoyuan_top, R.layout.item_goods,
      R.layout.item_quan_yundan};

  /**
   * The array is indexed by BR constant value, so it must follow BR's numbering, from 0 for _all
   * to 8 for user.
   */
  private static final String[] BR_NAMES = {"_all", "cz", "home", "main", "model", "msg", "my", "rd", "user"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A linear search over the 14 entries; an unknown id falls through to return null.
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      if (LAYOUT_IDS[i] == layoutId) {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // For R.layout.activity_car at index 2, the tag must be "layout/activity_car_0"; any other
        // tag throws IllegalArgumentException.
        if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
          throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        switch (i) {
          case 0: return new com.cynelio.driver.databinding.ActivityAboutBindingImpl(component, view);
          case 1: return new com.cynelio.driver.databinding.ActivityAuthBankIdBindingImpl(component, view);
          case 2: return new com.cynelio.driver.databinding.ActivityCarBindingImpl(component, view);
          case 3: return new com.cynelio.driver.databinding.ActivityConfirmBindingImpl(component, view);
          case 4: return new com.cynelio.driver.databinding.ActivityMainBindingImpl(component, view);
          case 5: return new com.cynelio.driver.databinding.ActivityMsgBindingImpl(component, view);
          case 6: return new com.cynelio.driver.databinding.ActivityTrajectoryBindingImpl(component, view);
          case 7: return new com.cynelio.driver.databinding.ActivityWaybillBindingImpl(component, view);
          case 8: return new com.cynelio.driver.databinding.FragmentHomeNewsBindingImpl(component, view);
          case 9: return new com.cynelio.driver.databinding.FragmentMyNewsBindingImpl(component, view);
          case 10: return new com.cynelio.driver.databinding.FragmentWalletBindingImpl(component, view);
          case 11: return new com.cynelio.driver.databinding.HuoyuanTopBindingImpl(component, view);
          case 12: return new com.cynelio.driver.databinding.ItemGoodsBindingImpl(component, view);
          case 13: return new com.cynelio.driver.databinding.ItemQuanYundanBindingImpl(component, view);
          // This case cannot be reached while the switch covers all 14 indices.
          default: return null;
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This method always returns null, so no layout here can be bound from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < LAYOUT_NAMES.length; i++) {
      if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
        return LAYOUT_IDS[i];
      }
    }
    // 0 means that no layout matched, for example a tag ending in a suffix other than _0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // A negative id, or one above 8, gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Declares the library's base-adapters mapper as a dependency of this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
