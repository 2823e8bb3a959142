/*
 * Builds a new mutable header map for each call, always with a JSON content type. authHeaders adds
 * a Bearer authorization header to a fresh default map, so no two calls share one map.
 */
package com.beltara.mdp.util;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {

    public static Map<String, String> defaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public static Map<String, String> authHeaders(String token) {
        Map<String, String> headers = defaultHeaders();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
