/*
 * Joins two nullable lists into a new list, returning null only when both inputs are null.
 */
package com.jallaza.core.common.notification.impl

internal operator fun <T : Any> List<T>?.plus(targetList: List<T>?): List<T>?{
    if (this == null && targetList == null){
        return null
    }

    return arrayListOf<T>().also {
        it.addAll(this ?: emptyList())
        it.addAll(targetList ?: emptyList())
    }
}
