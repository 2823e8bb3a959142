/*
 * Lombok @Data holder for status fields and a list of trade records, each with a title, an amount
 * and a creation time as strings.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class ChangeRecordBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private String tradeTitle;
        private String tradeMoney;
        private String createTime;
    }
}
