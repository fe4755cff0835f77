/*
 * Helpers that turn loosely typed attribute objects into ARouter postcard extras.
 * autoAttachWeexBaseUrl rewrites a relative weex page URL before routing. The safetyParse
 * extensions read one field through ParseUtil.safetyParseObject and return null on any failure.
 * applyAttrs copies each entry into the postcard using the typed with-method that matches its
 * value.
 */
@file:JvmName("SWRouterComponentKt")

package com.jallaza.core.common.route

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.jallaza.core.common.cons.appconf.AppConfInjector
import com.jallaza.core.common.util.ParseUtil
import com.jallaza.rxhttp.util.HttpParseUtil

/**
 * 自动为`weex_index_url`补全weex基础地址
 */
fun autoAttachWeexBaseUrl(path: String?, attrs: Any?): JSONObject? {
    // Returned for every path; if parsing fails, the result is null even when a URL was given.
    val parsedAttr = ParseUtil.safetyParseObject(attrs)
    if (path == "/weex/host") {
        val weexIndexUrl: String? = attrs.safetyParseValue("weex_index_url")
        val weexUseOffline: String? = attrs.safetyParseValue("weex_use_offline")
        // Skipped when weex_use_offline reads as exactly "true", so an offline page keeps its URL
        // as given.
        if (!weexIndexUrl.isNullOrEmpty() && !weexUseOffline.pareObjString()) {
            val fullUrl = HttpParseUtil.getIntactUrl(AppConfInjector.instance.getReal()?.weexBaseUrl, weexIndexUrl)
            // The key is rewritten in the parsed copy, which replaces the original attrs when the
            // caller applies it.
            if (!fullUrl.isNullOrEmpty() && parsedAttr != null) {
                parsedAttr["weex_index_url"] = fullUrl
            }
        }
    }
    return parsedAttr
}

fun String?.pareObjString(): Boolean {
    // Case-sensitive exact match: "TRUE", "1" or null all give false.
    return "true" == this
}

fun Any?.safetyParseValue(name: String?): String? {
    if (null == this) {
        return null
    }
    // A null source, an unparseable source, a missing key or a read exception all give null.
    val jsonObject = ParseUtil.safetyParseObject(this) ?: return null
    try {
        return jsonObject.getString(name)
    } catch (e: Exception) {
    }
    return null
}

fun Any?.safetyParseBooleanValue(name: String?): Boolean? {
    if (null == this) {
        return null
    }
    val jsonObject = ParseUtil.safetyParseObject(this) ?: return null
    try {
        return jsonObject.getBoolean(name)
    } catch (e: Exception) {
    }
    return null
}

/**
 * 添加属性集
 */
fun applyAttrs(postcard: Postcard?, attrs: Any?) {
    if (null == postcard || attrs == null) {
        return
    }
    // A JSONObject is used as is; other types are parsed, and an unparseable value returns without
    // touching the postcard.
    val jsonObject: JSONObject = when (attrs) {
        is JSONObject -> {
            attrs
        }
        else -> {
            // 其他类型尝试解析为JSONObject
            ParseUtil.safetyParseObject(attrs) ?: return
        }
    }
    val entrySet = jsonObject.entries
    for (entry in entrySet) {
        val key = entry.key
        // Each entry is checked in order against the listed primitive types; nested JSON values
        // and anything else go through withObject.
        when (val value = entry.value) {
            is String -> {
                postcard.withString(key, value)
            }
            is Boolean -> {
                postcard.withBoolean(key, value)
            }
            is Byte -> {
                postcard.withByte(key, value)
            }
            is Int -> {
                postcard.withInt(key, value)
            }
            is Short -> {
                postcard.withShort(key, value)
            }
            is Long -> {
                postcard.withLong(key, value)
            }
            is Char -> {
                postcard.withChar(key, value)
            }
            is Double -> {
                postcard.withDouble(key, value)
            }
            is Float -> {
                postcard.withFloat(key, value)
            }
            is JSONObject, is JSONArray -> {
                postcard.withObject(key, value)
            }
            else -> {
                postcard.withObject(key, value)
            }
        }
    }
}
