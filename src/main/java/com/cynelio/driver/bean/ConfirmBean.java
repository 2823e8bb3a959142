/*
 * Lombok @Data holder for status fields and a list of entries, each carrying a waybill number,
 * money, content and change id as strings.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class ConfirmBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private String waybillNum;
        private String money;
        private String content;
        private String changeId;
    }
}
