/*
 * Lombok @Data holder for status fields and one order detail: vehicle names, costs, order number,
 * loading phone and two lists of stops, sendInfo and putInfo. Each stop holds a deadline and its
 * goods. SendInfoDTO and PutInfoDTO have identical fields but are separate types, so their lists
 * are not interchangeable.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class HuoYuanDelBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String vehicleLengthName;
        private String vehicleTypeName;
        /**
         * The only double in this object; the cost fields below are kept as strings.
         */
        private double orderDamage;
        private String oliCost;
        private String etcCost;
        private String orderNum;
        private String effectiveTime;
        private String loadingPhone;
        private List<SendInfoDTO> sendInfo;
        private List<PutInfoDTO> putInfo;

        @Data
        public static class SendInfoDTO {
            private List<GoodsDTO> goods;
            private String deadline;
        }

        @Data
        public static class PutInfoDTO {
            private List<GoodsDTO> goods;
            private String deadline;
        }

        @Data
        public static class GoodsDTO {
            private String goodName;
            private String goodNum;
            private String goodUnit;
            private String goodPrice;
        }
    }
}
