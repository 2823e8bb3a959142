/*
 * Lombok @Data holder for status fields plus one data object carrying a start image URL, a service
 * phone number and four other URL strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class ConfigBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String startImageUrl;
        private String serviceMobile;
        private String contractUrl;
        private String userUrl;
        private String privateUrl;
        private String securityUrl;
    }
}
