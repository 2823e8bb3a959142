/*
 * A position with its text location and time.
 */
package com.beltara.mdp.model;

import lombok.Data;

@Data
public class Location {
    private double baiduLongitude;
    private double baiduLatitude;
    private String location;
    private String time;
}
