/*
 * Serialises any receiver to JSON with a new Gson, or null on failure.
 */
@file:JvmName("JsonUtilKt")

package com.jallaza.core.common.util

import com.google.gson.Gson

fun <T> T.toJson(): String? {
    return try {
        Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
