/*
 * Null-safe emptiness checks; a JSONObject counts as empty when it is null or has no keys.
 */
package com.ixmeria.sdklib.sdk.util;

import org.json.JSONObject;

/**
 * 常用判断
 */
public class Helper {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isNotEmpty(JSONObject obj) {
        return obj != null && obj.length() > 0;
    }
}
