/*
 * Lombok @Data holder for status fields and a data object wrapping a list of orders. Each order
 * keeps orderId, waybillStatus, evaluation and dispatchType as ints, and its time, addresses,
 * freight and waybill number as strings.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderListBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<ListDTO> list;

        @Data
        public static class ListDTO {
            private int orderId;
            private String orderTime;
            private int waybillStatus;
            private int evaluation;
            private int dispatchType;
            private String loadingAddress;
            private String receiverAddress;
            private String totalFreight;
            private String waybillNum;
        }
    }
}
