/*
 * View model for MyFragment, passing the Application up to BaseViewModel.
 */
package com.cynelio.driver.ui.fragment.my;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class MyModel extends BaseViewModel<MyFragment> {
    public MyModel(Application application) {
        super(application);
    }
}
