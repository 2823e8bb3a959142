/*
 * Lombok @Data holder for status fields and one data object with a url and an int id, plus name,
 * card id, address, sex, birthday and nation strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRCardBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String url;
        private String name;
        private String cardId;
        private String address;
        private String sex;
        private String birthday;
        private String nation;
        private int id;
    }
}
