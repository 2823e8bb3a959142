/*
 * Logs the driver in to the location collection SDK, using the stored auth data's id card number
 * and settings read from system properties. It returns at once when the SDK already holds a token
 * or no auth data is stored. Repeated calls therefore send nothing while a token exists.
 */
package com.cynelio.driver.report;

import android.content.Context;
import android.util.Log;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.LoginRequest;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.ui.parts.AuthParts;

/**
 * Logs the approved driver in to the location SDK's open API (安联), once.
 */
public class ALProcess {

    /** Settings: the enterprise the waybills are reported for. */
    public static final String ENTERPRISE_CODE = "driver.mdp_enterprise_code";
    /**
     * System property keys for the login's app identity and app key.
     */
    public static final String APP_IDENTITY = "driver.mdp_app_identity";
    public static final String APP_KEY = "driver.mdp_app_key";

    public static void verification(Context context) {
        DriverAuthDataBean auth = AuthParts.getAuth(context);
        if (TokenUtil.isTokenExist(context) || auth == null || auth.getData() == null) {
            return;
        }
        LoginRequest request = new LoginRequest();
        // Each property is read on every call, so a setting changed at run time applies to the
        // next login.
        request.setEnterpriseCode(System.getProperty(ENTERPRISE_CODE, "E0019169"));
        request.setAppIdentity(System.getProperty(APP_IDENTITY, ""));
        request.setAppKey(System.getProperty(APP_KEY, ""));
        request.setDriverIdentification(auth.getData().getIdcard());
        // The outcome is only logged; nothing here retries a failed login.
        MDPLocationCollectionManager.login(context, request, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.e("安联认证", "成功");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e("安联认证失败:", errorCode + errorMessage);
            }
        });
    }
}
