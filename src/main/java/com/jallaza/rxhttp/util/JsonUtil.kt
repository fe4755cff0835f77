/*
 * Converts a value to another type through JSON. A string is parsed directly, and other objects
 * are serialized with a lenient Gson and parsed back. A string-to-String request returns the input
 * as is, and any failure prints the error and returns null.
 */
package com.jallaza.rxhttp.util

import com.google.gson.GsonBuilder
import kotlin.reflect.KClass

object JsonUtil {

    fun <T, R : Any> convert(target: T, clazz: KClass<R>): R? {
        return try {
            if (target is String && clazz.java == String::class.java) {
                return target as R
            }
            val gson = GsonBuilder().setLenient().create()
            if (target is String) {
                gson.fromJson(target, clazz.java)
            } else {
                gson.fromJson(gson.toJson(target), clazz.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
