// Stand-in for the China Mobile one-tap sign-in SDK (UMC): the callback of AuthnHelper.loginAuth.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
