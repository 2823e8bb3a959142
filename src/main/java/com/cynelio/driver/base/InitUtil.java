package com.cynelio.driver.base;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.baidu.location.LocationClient;
import com.beltara.mdp.MDPLocationCollectionManager;

/**
 * Starts the SDKs that need the user's consent, once the privacy agreement is accepted.
 */
public class InitUtil {

    /** Setting: the open-API root of the location SDK (com.beltara.mdp). */
    public static final String MDP_URL = "driver.mdp_url";

    private static Application started;

    public static synchronized void init(Application application) {
        if (started == application) {
            return;
        }
        started = application;
        LocationClient.setAgreePrivacy(true);
        AMapLocationClient.updatePrivacyShow(application, true, true);
        AMapLocationClient.updatePrivacyAgree(application, true);
        MDPLocationCollectionManager.initialize(application, System.getProperty(MDP_URL, ""));
    }
}
