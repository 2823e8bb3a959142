package com.cynelio.driver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in place of the mapper the data-binding compiler generates: layout id -> *BindingImpl.
 * The Impl is found by name (activity_about -> databinding.ActivityAboutBindingImpl), so a binding works
 * as soon as its class is in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] LAYOUT_NAMES = {"activity_about", "activity_auth_bank_id", "activity_car",
      "activity_confirm", "activity_main", "activity_msg", "activity_trajectory", "activity_waybill",
      "fragment_home_news", "fragment_my_news", "fragment_wallet", "huoyuan_top", "item_goods",
      "item_quan_yundan"};

  private static final int[] LAYOUT_IDS = {R.layout.activity_about, R.layout.activity_auth_bank_id,
      R.layout.activity_car, R.layout.activity_confirm, R.layout.activity_main, R.layout.activity_msg,
      R.layout.activity_trajectory, R.layout.activity_waybill, R.layout.fragment_home_news,
      R.layout.fragment_my_news, R.layout.fragment_wallet, R.layout.huoyuan_top, R.layout.item_goods,
      R.layout.item_quan_yundan};

  private static final String[] BR_NAMES = {"_all", "cz", "home", "main", "model", "msg", "my", "rd", "user"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      if (LAYOUT_IDS[i] == layoutId) {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
          throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        StringBuilder name = new StringBuilder("com.cynelio.driver.databinding.");
        for (String part : LAYOUT_NAMES[i].split("_")) {
          name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
          return (ViewDataBinding) Class.forName(name.append("BindingImpl").toString())
              .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (InvocationTargetException e) {
          throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < LAYOUT_NAMES.length; i++) {
      if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
        return LAYOUT_IDS[i];
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
