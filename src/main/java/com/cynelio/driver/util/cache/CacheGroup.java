package com.cynelio.driver.util.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Replies by request tag: filled by RequestUtil on OkHttp's threads, read and removed by the screens. */
public class CacheGroup {

    public static Map<String, String> cacheList = new ConcurrentHashMap<>();
}
