/*
 * Lombok @Data holder for status fields and one data object with a url and an int id, plus number,
 * allowed type, name, first time, end time and organization strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRDrivingLicenseBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String url;
        private String number;
        private String allowType;
        private String endTime;
        private String name;
        private String firstTime;
        private String organizationName;
        private int id;
    }
}
