/*
 * Null-tolerant emptiness checks: each overload treats null and zero-length inputs alike as empty.
 * Primitive arrays get their own overloads because they are not Collections, and @JvmStatic lets
 * Java callers use them as static methods.
 */
package com.jallaza.core.common.util

import kotlin.jvm.JvmStatic

object CollectionUtil {
    @JvmStatic
    fun isEmpty(list: Collection<*>?):Boolean{
        return list == null || list.isEmpty()
    }

    @JvmStatic
    fun isEmpty(map:Map<*,*>?):Boolean{
        return map == null || map.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array:IntArray?):Boolean{
        return array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array:LongArray?):Boolean{
        return  array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array:FloatArray?):Boolean{
        return  array == null || array.isEmpty()
    }

    @JvmStatic
    fun isEmpty(array:DoubleArray?):Boolean{
        return  array == null || array.isEmpty()
    }
}
