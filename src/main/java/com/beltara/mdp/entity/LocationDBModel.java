package com.beltara.mdp.entity;

import lombok.Data;

/**
 * A position waiting in the local database for upload.
 */
@Data
public class LocationDBModel {
    private long id;
    private double baiduLatitude;
    private double baiduLongitude;
    private String location;
    private String time;
}
