package com.cynelio.driver.request.bean;

import lombok.Data;

@Data
public class IDInputBean {
    private String idcarName;
    private String idcard;
    private String idcardAddress;
    private int idcardPhoto;
    private int idcardPhotoBack;
    private int idcardPhotoHold;
    private int idcardSex;
    private String idcardValidityStart;
    private String idcardValidity;
}
