// Stand-in for the China Mobile one-tap sign-in SDK (UMC, com.cmic.sso.sdk; not served by any registry): no
// carrier network here, it hands the app the device's number from the setting "driver.phone".
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    /** Setting (system property) holding the device's number; unset = no number to hand over. */
    public static final String PHONE = "driver.phone";
    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** Answers resultCode "103000" with the number, or another code with desc. */
    public void loginAuth(TokenListener listener) {
        String phone = System.getProperty(PHONE, "");
        JSONObject r = new JSONObject();
        try {
            if (phone.isEmpty()) {
                r.put("resultCode", "200010").put("desc", "未能获取本机号码，请检查SIM卡和移动网络");
            } else {
                r.put("resultCode", "103000").put("phone", phone);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(r));
    }
}
