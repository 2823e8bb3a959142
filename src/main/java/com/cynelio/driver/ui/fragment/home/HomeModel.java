/*
 * A view model with no state of its own, bound to HomeFragment through BaseViewModel.
 */
package com.cynelio.driver.ui.fragment.home;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cynelio.driver.mvvm.BaseViewModel;

public class HomeModel extends BaseViewModel<HomeFragment> {

    public HomeModel(@NonNull Application application) {
        super(application);
    }

}
