/*
 * View model for the trajectory screen; it only passes the application to its base.
 */
package com.cynelio.driver.ui.trajectory;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class TrajectoryModel extends BaseViewModel<TrajectoryActivity> {
    public TrajectoryModel(Application application) {
        super(application);
    }
}
