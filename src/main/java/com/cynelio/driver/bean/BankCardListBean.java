/*
 * A list of bank cards: the common res, code, success and msg fields, plus one DataDTO per card.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class BankCardListBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private int id;
        private String bankName;
        private String cardNo;
    }
}
