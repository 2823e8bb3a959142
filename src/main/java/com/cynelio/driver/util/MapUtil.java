package com.cynelio.driver.util;

import com.google.gson.Gson;

import java.util.Map;

/** A request body built from a map. */
public class MapUtil {

    public static String mapJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
