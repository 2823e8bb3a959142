/*
 * A photo sent inside a report's JSON body, with its file data, time and position.
 */
package com.beltara.mdp.model;

import lombok.Data;

@Data
public class Image {
    private String fileData;
    private String fileExt;
    private String fileName;
    private String imageTakenDate;
    private double baiduLongitude;
    private double baiduLatitude;
    private String location;
}
