/*
 * Lombok @Data holder for status fields and one data object with two photo URLs plus certificate
 * number, validity and examine date, all as strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class IsAuthDriverAuthQualificationBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String qualificationCertificatePhotoUrl;
        private String qualificationCertificateExaminePhotoUrl;
        private String qualificationCertificate;
        private String qualificationCertificateValidity;
        private String qualificationCertificateExamineDate;
    }
}
