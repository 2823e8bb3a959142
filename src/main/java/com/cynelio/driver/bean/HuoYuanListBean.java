/*
 * Lombok @Data holder for status fields and a data object wrapping a list of records. Each record
 * keeps orderId and dispatchType as ints, and its time, vehicle, freight and address fields as
 * strings.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class HuoYuanListBean {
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
            private int orderId;
            private String effectiveTime;
            private String sendPutString;
            private int dispatchType;
            private String vehicleLength;
            private String vehicleType;
            private String totalFreight;
            private String loadingAddress;
            private String receiverAddress;
        }
    }
}
