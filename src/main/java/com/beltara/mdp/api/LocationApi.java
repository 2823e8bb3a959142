package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.request.LocationUploadRequest;
import com.beltara.mdp.response.UploadResponse;

public class LocationApi {

    /**
     * Null when the server took the positions; otherwise the error (also when the server could not be reached).
     */
    public UploadResponse uploadLocations(Context context, LocationUploadRequest request) {
        return StatusApi.upload(context, "/api/v1/openapi/locations", request);
    }
}
