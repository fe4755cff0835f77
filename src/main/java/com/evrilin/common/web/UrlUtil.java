/*
 * Static helper that appends one encoded key=value pair, choosing the separator from the url's
 * existing query.
 */
package com.evrilin.common.web;

import android.net.Uri;

/**
 * url 参数工具
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * 在 url 末尾追加一个查询参数，值按 url 规则编码
     */
    public static String addParam(String url, String key, String value) {
        String pair = Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
        if (url == null || url.isEmpty()) {
            return pair;
        }
        // a/b gets "?", a?x=1 gets "&", and a? or a?x=1& get nothing; a null or empty url returns
        // the bare pair.
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + pair;
    }
}
