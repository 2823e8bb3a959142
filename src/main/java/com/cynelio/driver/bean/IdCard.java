/*
 * Lombok @Data holder for status fields and one data object combining file and image URLs,
 * identity fields, validity dates, bank card details, company code and name, and an int
 * cardUserType. Every field except cardUserType is a string.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class IdCard {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String frontFileUrl;
        private String backFileUrl;
        private String imageUrl;
        private String agreementUrl;
        private String oauthBookUrl;
        private String name;
        private String number;
        private String address;
        private String validFrom;
        private String validTo;
        private String bankName;
        private String cardNo;
        private String companyCode;
        private String companyName;
        private int cardUserType;
    }
}
