/*
 * A batch of stored positions posted to the locations endpoint, together with server URL and app
 * key.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.entity.LocationDBModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LocationUploadRequest {
    private String mdpServerUrl;
    private List<LocationDBModel> locations;
    private String appKey;
}
