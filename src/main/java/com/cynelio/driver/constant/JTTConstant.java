/*
 * Three shared string constants, a data name and two order key names, so every caller spells these
 * keys the same way.
 */
package com.cynelio.driver.constant;

public class JTTConstant {

    public static final String JTT_DATA_NAME = "jtt_data";

    public static final String JTT_DATA_ORDER_KEY = "order_key";

    public static final String JTT_DATA_JTTORDER_KEY = "JTT_order_key";
}
