/*
 * Lombok @Data holder for status fields and one data object with two ints, auditStatus and
 * partyMemberStatus. Its remaining fields are strings: a token, names, account, portrait and
 * member URLs, and distance, freight and waybill number.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class UserBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private int auditStatus;
        private String headportraitUrl;
        private int partyMemberStatus;
        private String partyMemberUrl;
        private String realAuthentication;
        private String rname;
        private String uname;
        private String account;
        private String distance;
        private String freight;
        private String waybillNum;
        private String token;
    }
}
