/*
 * Lombok @Data holder for status fields and a list of entries, each with an int count, a
 * messageTypeName and an int vcode.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class XiaoXiListBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private int count;
        private String messageTypeName;
        private int vcode;
    }
}
