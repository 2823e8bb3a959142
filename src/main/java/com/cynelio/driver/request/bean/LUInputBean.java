/*
 * Lombok @Data generates accessors for a location, its address, image ids, a waybill id and
 * realNum, which defaults to 0.0.
 */
package com.cynelio.driver.request.bean;

import java.util.List;

import lombok.Data;

@Data
public class LUInputBean {
    private String latitude;
    private String longitude;
    private String locationAddress;
    private List<Integer> imageId;
    private String waybillId;
    private double realNum;
}
