/*
 * Lombok @Data holder for status fields and one data object with an archive name, a url and an int
 * id.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRDrivingLicenseBackBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String archivesName;
        private String url;
        private int id;
    }
}
