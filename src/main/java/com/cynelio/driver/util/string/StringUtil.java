/*
 * Returns in_str unless it is null, blank or the literal text "null"; otherwise returns out_str.
 */
package com.cynelio.driver.util.string;

public class StringUtil {
    public static String isNull(String in_str,String out_str){
        if (in_str!=null&&!in_str.equals("null")&&!in_str.trim().equals("")){
            return in_str;
        }
        return out_str;
    }
}
