/*
 * Helpers that check, order and extend route data. verify accepts an entry only with a positive
 * integer updateTime and a dotted-digit version. compare decides whether a candidate entry is
 * newer than the current one, by version first and then by updateTime. attachQueries turns a
 * parameter object into a query string appended to a URL.
 */
package com.jallaza.core.common.route

import com.alibaba.fastjson.JSONObject
import com.jallaza.core.common.util.ParseUtil
import com.jallaza.sweet.lib.common.util.StringUtil
import java.util.regex.Pattern

fun BaseEntryDATA?.verify(): Boolean {
    if (this == null) {
        return false;
    }
    // Any exception, including a null parse result hitting !!, makes the entry invalid.
    return try {
        (ParseUtil.parse2Int(this.updateTime)!! > 0 && this.version.isVersion())
    } catch (ex: Exception) {
        false
    }
}

//判断字符串是否为一个版本号（eg:1、1.1、1.1.1）
fun String?.isVersion(): Boolean {
    if (this.isNullOrEmpty()) {
        return false;
    }
    // Matches "1", "1.1" and "10.2.3", but not "1.", ".1", "1..2" or "v1".
    val pattern = "^(\\d+\\.)*\\d+$";
    if (Pattern.compile(pattern).matcher(this).matches()) {
        return true;
    }
    return false;
}

/**
 * False when obj fails verify. A valid obj always wins over a null receiver. Otherwise the result
 * is true when compareVersion(obj.version, this.version) is positive, or zero with a later obj.updateTime.
 */
fun BaseEntryDATA?.compare(obj: BaseEntryDATA?): Boolean {
    if (obj == null && this == null) {
        return false;
    }
    if (!obj.verify()) {
        return false;
    }
    if (this == null) {
        return true;
    }

    val v1: String = obj!!.version!!;
    val v2: String = this.version!!;

    val versionCompared = StringUtil.compareVersion(v1, v2)
    return when {
        versionCompared > 0 -> true
        // Example: both versions are "1.2", with obj.updateTime "20" and this.updateTime "10", so
        // 20-10 is positive and the result is true; equal times give false.
        versionCompared == 0 -> (compareInt(obj.updateTime, this.updateTime) > 0)
        else -> false
    }
}

fun compareInt(first: String?, second: String?): Int {
    val t1: Int? = ParseUtil.parse2Int(first);
    val t2: Int? = ParseUtil.parse2Int(second);

    // A value that does not parse sorts below any number, so ("5", null) gives 1 and (null, null)
    // gives 0.
    return when {
        (t1 == null && t2 == null) -> 0
        (t1 == null && t2 != null) -> -1
        (t1 != null && t2 == null) -> 1
        else -> (t1!! - t2!!)
    }
}

fun RouteMeta?.verify(): Boolean {
    // Requires a type that PageType.convert recognizes and a non-empty routerURL.
    return (this != null && PageType.convert(this.type) != null && !this.routerURL.isNullOrEmpty())
}

/**
 * add queries to url
 */
fun attachQueries(url: String?, attrs: Any?): String? {
    if (url.isNullOrEmpty()) {
        return null
    }
    var result: String = url;
    val params: JSONObject? = ParseUtil.safetyParseObject(attrs)
    if (params != null && params.size != 0) {
        val builder = StringBuilder()
        for (entry in params.entries) {
            val key: String? = entry.key
            val value: Any? = entry.value
            if (key.isNullOrEmpty()) {
                continue;
            }
            var text: String? = null
            // Only numbers, strings and nested JSONObjects are written; other values and empty
            // text are skipped.
            if (value is Number || value is String) {
                text = value.toString()
            } else if (value is JSONObject) {
                text = value.toJSONString()
            }
            if (text.isNullOrEmpty()) {
                continue
            }

            builder.append(key).append("=").append(text).append("&")
        }
        var query = builder.toString()
        if (query.endsWith("&")) {
            query = query.substring(0, query.length - 1)
        }
        if (query.isNotEmpty()) {
            result = if (result.contains("?")) {
                "$result&$query"
            } else {
                "$result?$query"
            }
        }
    }

    return result
}
