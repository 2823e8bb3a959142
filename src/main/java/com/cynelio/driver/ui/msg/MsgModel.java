/*
 * Empty view model for MsgActivity, passing the Application to BaseViewModel.
 */
package com.cynelio.driver.ui.msg;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class MsgModel extends BaseViewModel<MsgActivity> {
    public MsgModel(Application application) {
        super(application);
    }
}
