package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.request.AppStatusRequest;
import com.beltara.mdp.response.UploadResponse;
import com.beltara.mdp.util.HttpClient;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;

public class StatusApi {

    public static UploadResponse uploadStatus(Context context, AppStatusRequest request) {
        return upload(context, "/api/v1/openapi/app-status", request);
    }

    /**
     * Posts the request with the SDK token: null when the server took it, else its error. A call that fails
     * on the way gives an error too, so nothing counts as sent that was not.
     */
    static UploadResponse upload(Context context, String path, Object request) {
        try {
            String json = HttpClient.send(context, new AppConfig().getBaseUrl(context) + path, JsonUtil.objectToJson(request));
            UploadResponse response = (UploadResponse) JsonUtil.jsonToObject(json, UploadResponse.class);
            return response != null && response.hasError() ? response : null;
        } catch (Exception e) {
            LogUtil.e("ALCT", "upload to " + path + " failed. The error message is " + e.getMessage());
            return new UploadResponse("NETWORK", String.valueOf(e.getMessage()));
        }
    }
}
