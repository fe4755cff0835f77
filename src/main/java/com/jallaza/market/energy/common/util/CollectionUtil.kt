/*
 * Emptiness checks that accept null: every overload treats null and zero size the same. There are
 * overloads for collections, maps and int, long, float and double arrays. @JvmStatic lets Java
 * call them as static methods.
 */
package com.jallaza.market.energy.common.util

import kotlin.jvm.JvmStatic

/**
 * @description:  collection util
 */
object CollectionUtil {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array: IntArray?): Boolean {
        return array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array: LongArray?): Boolean {
        return array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array: FloatArray?): Boolean {
        return array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array: DoubleArray?): Boolean {
        return array == null || array.isEmpty()
    }
}
