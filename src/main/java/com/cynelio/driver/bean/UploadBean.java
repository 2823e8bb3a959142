/*
 * Lombok @Data holder for status fields and one data object with an int id and a url.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class UploadBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private int id;
        private String url;
    }
}
