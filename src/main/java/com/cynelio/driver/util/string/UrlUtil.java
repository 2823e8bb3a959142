/*
 * Takes the query part after the first '?' of a URL; getParam returns an empty string.
 */
package com.cynelio.driver.util.string;

public class UrlUtil {

    public static String getParam(String url,String paramName){
        String param = "";
        String params=url.substring(url.indexOf("?")+1);
        return param;
    }
}
