/*
 * Lombok @Data holder for status fields and a data object wrapping records that pair a receive
 * time and stop text with a driver's name, phone and car number.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class HuoYuanListDealBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<RecordsDTO> records;

        @Data
        public static class RecordsDTO {
            private String receiveTime;
            private String sendPutString;
            private String driverName;
            private String driverPhone;
            private String receiveCarNum;
        }
    }
}
