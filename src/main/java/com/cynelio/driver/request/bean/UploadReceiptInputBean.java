/*
 * Receipt-upload body: the position and its address, an integer type, the list of receipt ids and
 * the waybill id.
 */
package com.cynelio.driver.request.bean;

import java.util.List;

import lombok.Data;

@Data
public class UploadReceiptInputBean {
    private String latitude;
    private String longitude;
    private String locationAddress;
    private int type;
    private List<Integer> receiptId;
    private String waybillId;
}
