/*
 * Empty view model for the main screen; it only passes the Application to BaseViewModel.
 */
package com.cynelio.driver.ui.main;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class MainModel extends BaseViewModel {
    public MainModel(Application application) {
        super(application);
    }
}
