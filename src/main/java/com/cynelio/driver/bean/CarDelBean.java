/*
 * One vehicle's record: the common res, code, success and msg fields, and data describing the car,
 * its licences and images, an optional trailer and a bank card. The nested static classes mirror
 * the nested objects inside data.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class CarDelBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String carNumber;
        private String type;
        private int auditStatus;
        private int isTrailer;
        private String carImage;
        private String nfcImage;
        private String registerImage;
        private String roadLicensePhoto;
        /**
         * The trailer's own plate, owner, images and road licence, held as an object nested under
         * data.
         */
        private TrailerResVoDTO trailerResVo;
        private CardBankDTO cardBank;
        private int cardUserType;
        private String frontImage;
        private String backImage;
        private String threeImage;
        private String vehicleNumber;
        private String owner;
        private String nature;
        private String roadLicense;
        private String roadLicenseSend;
        private String roadLicenseValidity;
        private String roadLicenseAuditDate;

        @Data
        public static class TrailerResVoDTO {
            private String frontImage;
            private String backImage;
            private String threeImage;
            private String carNumber;
            private String type;
            private String owner;
            private String vehicleNumber;
            private String nature;
            /**
             * The trailer's road licence is a nested object, while the vehicle's own licence sits
             * in the flat roadLicense fields of data.
             */
            private SysRoadLicense sysRoadLicense;

            @Data
            public static class SysRoadLicense {
                private String imageUrl;
                private String licenseNumber;
                private String issuingAuthority;
                private String issueDate;
                private String roadLicenseAuditDate;
            }
        }

        /**
         * Of the bank card, only its address is kept.
         */
        @Data
        public static class CardBankDTO {
            private String address;
        }
    }
}
