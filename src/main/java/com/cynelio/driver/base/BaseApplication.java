package com.cynelio.driver.base;

import android.app.Application;

import com.cynelio.driver.util.SPUtil;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the privacy agreement was accepted on an earlier launch (WelcomeActivity)
        if ("1".equals(SPUtil.getSP(this, "state_data", "authorization_state"))) {
            InitUtil.init(this);
        }
    }
}
