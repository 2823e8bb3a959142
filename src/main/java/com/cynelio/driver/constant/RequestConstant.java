/*
 * Single constant holding the base interface address for requests.
 */
package com.cynelio.driver.constant;

/**
 * 接口地址常量
 */
public class RequestConstant {
    public static final String URL_BASE = "";

}
