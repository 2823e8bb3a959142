/*
 * Holds one table cell's text and its weight, both fixed in the constructor and read through
 * getters.
 */
package com.cynelio.driver.util.view;

/**
 * BaseTableView 的一个单元格：内容和所占权重
 */
public class Table {
    private String body;
    private int weight;

    public Table(String body, int weight) {
        this.body = body;
        this.weight = weight;
    }

    public String getBody() {
        return body;
    }

    public int getWeight() {
        return weight;
    }
}
