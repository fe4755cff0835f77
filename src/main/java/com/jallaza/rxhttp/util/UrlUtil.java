/*
 * Splits a URL string into the part before "?" and a map of query parameters split on "&" and "=";
 * values are not URL-decoded.
 */
package com.jallaza.rxhttp.util;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    public static class UrlEntity {
        public String baseUrl; // 基础的url
        public Map<String, String> params; // 参数对
    }

    public static UrlEntity parse(String url) {
        UrlEntity urlEntity = new UrlEntity();

        // 判空
        if (url == null) {
            // Null or blank input returns an entity whose baseUrl and params are both null.
            return urlEntity;
        }

        // 去除两边空格
        url = url.trim();

        // 再判空
        if (url.equals("")) {
            return urlEntity;
        }

        // 得到 基础的url 跟 参数部分
        String[] arr = url.split("\\?");
        urlEntity.baseUrl = arr[0];

        // 如果没有参数，直接返回
        if (arr.length == 1) {
            // With no query part, params stays null rather than becoming an empty map.
            return urlEntity;
        }

        // arr.length > 1
        // 解析
        String paramPart = arr[1];
        String[] paramArr = paramPart.split("&");
        urlEntity.params = new HashMap<>();
        for (String param : paramArr) {
            String[] keyValue = param.split("=");
            // but,这里我们先不考虑value有等号分割的情况
            String key = keyValue[0];
            // 参数没有值时（如 "a=" 或 "a"）取空串
            String value = keyValue.length > 1 ? keyValue[1] : "";
            // A repeated key keeps its last value. Example: "h/p?a=1&b" gives baseUrl "h/p" and
            // params {a=1, b=""}.
            urlEntity.params.put(key, value);
        }

        // 返回
        return urlEntity;
    }
}
