// Stand-in for the Facebook SDK's Utility (map to JSON text).
package com.facebook.internal;

import org.json.JSONObject;

import java.util.Map;

public final class Utility {
    public static String mapToJsonStr(Map<String, String> map) {
        return map.isEmpty() ? "" : new JSONObject(map).toString();
    }
}
