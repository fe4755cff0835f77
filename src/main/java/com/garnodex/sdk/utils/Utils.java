/*
 * Shares one Gson instance for converting JSON text to objects and back; a parse failure gives
 * null instead of an exception.
 */
package com.garnodex.sdk.utils;

import com.google.gson.Gson;

public class Utils {

    /**
     * The field is public and non-final, so it can be replaced; objectToJson checks it for null.
     */
    public static Gson GSON = new Gson();

    /**
     * json转换成对象
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            // Any exception, such as malformed JSON, becomes null, so a caller cannot tell a
            // failure from a JSON null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对象转换成json
     *
     * @return json
     */
    public static String objectToJson(Object obj) {
        if (GSON != null) {
            return GSON.toJson(obj);
        } else {
            return null;
        }
    }
}
