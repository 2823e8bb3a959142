/*
 * Lombok @Data holder for status fields and one data object with bank name, card number, card
 * type, a url and an int id.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRBankBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String bankName;
        private String bankCardNumber;
        private String url;
        private String bankCardType;
        private int id;
    }
}
