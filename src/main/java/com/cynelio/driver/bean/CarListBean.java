/*
 * Lombok @Data accessors for status fields (res, code, success, msg) and a list of car entries.
 */
package com.cynelio.driver.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CarListBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    /**
     * Starts as an empty list rather than null, so it can be iterated before any setter runs.
     */
    private List<DataDTO> data = new ArrayList<>();

    @Data
    public static class DataDTO {
        private String carId;
        private String carNumber;
        private int auditStatus;
    }
}
