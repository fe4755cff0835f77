/*
 * Converts a value to a target class with lenient Gson, returning null on any failure.
 */
package com.jallaza.core.common.util

import com.google.gson.GsonBuilder

import kotlin.reflect.KClass

object JsonUtil {

    fun <T, R : Any> convert(target: T, clazz: KClass<R>): R? {
        try {
            if (target is String && clazz.java == String::class.java) {
                return target as R
            }
            val gson = GsonBuilder().setLenient().create()
            return if (target is String) {
                gson.fromJson(target, clazz.java)
            } else {
                // Non-string values pass through JSON text, e.g. a Map becomes an instance with
                // matching field names.
                gson.fromJson(gson.toJson(target), clazz.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
