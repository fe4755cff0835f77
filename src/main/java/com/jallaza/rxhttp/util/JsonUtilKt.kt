/*
 * Serializes any value, null included, with a default Gson and returns null if serialization
 * throws.
 */
@file:JvmName("JsonUtilKt")

package com.jallaza.rxhttp.util

import com.google.gson.Gson

/**
 * 将Data对象转换成JSON。
 */
fun Any?.toJson(): String? {
    return try {
        Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
