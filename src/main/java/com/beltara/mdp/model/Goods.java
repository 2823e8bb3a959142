/*
 * One line of goods sent with a sign call: ordered, received and damaged quantities.
 */
package com.beltara.mdp.model;

import lombok.Data;

@Data
public class Goods {
    private String goodsName;
    private String unit;
    private int itemNo;
    private double quantity;
    private double receivedQuantity;
    private double damageQuantity;
}
