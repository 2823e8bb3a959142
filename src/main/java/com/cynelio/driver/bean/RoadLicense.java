/*
 * Lombok @Data holder for status fields and one data object with an image url and an int imageId,
 * plus license number, issuing authority and issue date strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class RoadLicense {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String imageUrl;
        private int imageId;
        private String licenseNumber;
        private String issuingAuthority;
        private String issueDate;
    }
}
