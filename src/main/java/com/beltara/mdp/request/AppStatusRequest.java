/*
 * Status posted to app-status: version, GPS, permissions, position, the count of positions still
 * waiting and the device record.
 */
package com.beltara.mdp.request;

import lombok.Data;

@Data
public class AppStatusRequest {
    private String versionCode;
    private String mdpServerUrl;
    private boolean gpsOn;
    private String deviceInfo;
    private boolean internetPermission;
    private boolean cameraPermission;
    private boolean locationPermission;
    private boolean storagePermission;
    private int pendingLocationCount;
    private double latitude;
    private double longitude;
    private String deviceRecord;
    private String appKey;
}
