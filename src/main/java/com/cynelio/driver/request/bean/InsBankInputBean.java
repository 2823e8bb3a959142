package com.cynelio.driver.request.bean;

import lombok.Data;

@Data
public class InsBankInputBean {
    private String cardNo;
    private int cardType;
    private String bankName;
    private int cardUserType;
    private int imageId;
}
