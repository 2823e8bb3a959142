/*
 * Lombok @Data holder for status fields and one data object with a url, an int id and a string
 * carId, plus car number, type, owner, vehicle number and nature strings.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class OCRVehicleLicenseBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private String url;
        private String carNumber;
        private String type;
        private String owner;
        private String vehicleNumber;
        private String nature;
        private int id;
        private String carId;
    }
}
