/*
 * Converts a value into an instance of clazz using Gson. Strings are parsed as JSON, or returned
 * unchanged when String itself is requested. Other values are serialized and parsed back. Any
 * exception is printed and the result is null.
 */
package com.jallaza.normelio.kit.log.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.reflect.KClass

object SwLogJsonUtil {
    fun <T, R : Any> convert(target: T, clazz: KClass<R>) : R? {
        return try {
            if (target is String) {
                if (clazz.java == String::class.java){
                    return target as R
                }
                // Lenient mode also accepts non-strict JSON, such as unquoted names or
                // single-quoted strings.
                val gson = GsonBuilder().setLenient().create()
                gson.fromJson(
                    target,
                    clazz.java
                )
            } else {
                val gson = GsonBuilder().setLenient().create()
                gson.fromJson(
                    gson.toJson(target),
                    clazz.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
