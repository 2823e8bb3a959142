/*
 * Empty view model for ConfirmActivity that only hands the application to BaseViewModel.
 */
package com.cynelio.driver.ui.confirm;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class ConfirmModel extends BaseViewModel<ConfirmActivity> {
    public ConfirmModel(Application application) {
        super(application);
    }
}
