/*
 * Common response shape whose data is untyped and takes whatever the JSON holds.
 */
package com.cynelio.driver.bean;

import lombok.Data;

@Data
public class BaseBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private Object data;
}
