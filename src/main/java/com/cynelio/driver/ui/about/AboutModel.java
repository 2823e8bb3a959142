/*
 * View model for AboutActivity that adds nothing beyond BaseViewModel.
 */
package com.cynelio.driver.ui.about;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class AboutModel extends BaseViewModel<AboutActivity> {

    public AboutModel(Application application) {
        super(application);
    }
}
