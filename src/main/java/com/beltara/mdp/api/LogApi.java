package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.request.LogUploadRequest;
import com.beltara.mdp.response.UploadResponse;

public class LogApi {

    /**
     * Null when the server took the log; otherwise the error ("SS000002": the file is too large).
     */
    public static UploadResponse uploadLog(Context context, LogUploadRequest request) {
        return StatusApi.upload(context, "/api/v1/openapi/logs", request);
    }
}
