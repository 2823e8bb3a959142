/*
 * View model for the waybill list; it only passes the application to its base and ignores every
 * message.
 */
package com.cynelio.driver.ui.waybill;

import android.app.Application;
import android.os.Message;

import com.cynelio.driver.mvvm.BaseViewModel;

public class WaybillModel extends BaseViewModel<WaybillActivity> {
    public WaybillModel(Application application) {
        super(application);
    }

    @Override
    public void msgMethod(Message m) {

    }
}
