/*
 * Null-safe emptiness checks for collections, maps and primitive arrays, where null and zero
 * elements both count as empty; JvmStatic exposes them to Java as static methods.
 */
package com.jallaza.rxhttp.util

import kotlin.jvm.JvmStatic

object CollectionUtil {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?) = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmpty(map: Map<*, *>?) = map == null || map.isEmpty()

    @JvmStatic
    fun isEmpty(array: IntArray?) = array == null || array.isEmpty()

    @JvmStatic
    fun isEmpty(array: LongArray?) = array == null || array.isEmpty()

    @JvmStatic
    fun isEmpty(array: FloatArray?) = array == null || array.isEmpty()

    @JvmStatic
    fun isEmpty(array: DoubleArray?) = array == null || array.isEmpty()
}
