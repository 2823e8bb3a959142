/*
 * Lombok @Data holder for status fields and one data object with a url, an int id and a license id
 * string.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRVehicleBackLicenseBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String url;
        private int id;
        private String licenseId;
    }
}
