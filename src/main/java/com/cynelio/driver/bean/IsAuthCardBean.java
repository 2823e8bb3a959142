/*
 * Lombok @Data holder for status fields and one data object with three photo URLs (front, back,
 * held) plus name, number, address and validity strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class IsAuthCardBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String idcardPhotoUrl;
        private String idcardPhotoBackUrl;
        private String idcardPhotoHoldUrl;
        private String idcardName;
        private String idcard;
        private String idcardAddress;
        private String idcardValidityStart;
        private String idcardValidity;
    }
}
