/*
 * Route path strings for page navigation. All four routes are built by prefixing BASE_URL, so
 * changing it moves every route together.
 */
package com.cynelio.driver.constant;

/**
 * 页面路由路径地址常量
 */
public class PushConstant {

    public static final String BASE_URL = "/driver";
    public static final String MAIN = BASE_URL + "/MainActivity";  // 首页

    public static final String MAIN_ORDER = BASE_URL + "/Main_Order";

    public static final String ORDER_ALL = BASE_URL + "/OrderAllActivity";
    public static final String ORDER_DET = BASE_URL + "/OrderDetActivity";

}
