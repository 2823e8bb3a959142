/*
 * Converts objects to and from JSON through one shared Gson instance; parsing malformed text
 * throws Gson's JsonSyntaxException.
 */
package com.beltara.mdp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static Object jsonToObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
