/*
 * Lombok @Data holder for status fields and one data object with front and back photo URLs, plus
 * archive name, license number, allowed type, validity and examine time as strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class IsAuthDriverAuthLicenseBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String driverLicensePhotoUrl;
        private String driverLicenseBackPhotoUrl;
        private String archivesName;
        private String driverLicense;
        private String allowType;
        private String driverLicenseValidity;
        private String driverLicenseExamineTime;
    }
}
