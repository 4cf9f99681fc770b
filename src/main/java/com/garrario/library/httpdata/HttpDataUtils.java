package com.garrario.library.httpdata;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The request encoding: all of a request's fields travel in the one form field "data", as a JSON
 * object, Base64-encoded (UTF-8, no line breaks) when encode is true.
 */
public class HttpDataUtils {
    public static String createString(Map<String, String> params, boolean encode) {
        // Each value goes in as a JSON string; key order follows the map's iteration.
        String json = new JSONObject(params).toString();
        if (!encode) {
            return json;
        }
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
