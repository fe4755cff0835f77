@file:JvmName("RxEventNotificationtImplKt")

package com.jallaza.market.energy.common.notification.impl

import java.util.ArrayList

// Concatenates two nullable lists; the result is null only when both are null.
internal fun <T> List<T>?.plus(targetList: List<T>?): List<T>? {
    if (this == null && targetList == null) {
        return null
    }
    // Returns a fresh copy, so iterating the result is unaffected by later add or remove calls.
    val list = ArrayList<T>()
    list.addAll(this ?: emptyList())
    list.addAll(targetList ?: emptyList())
    return list
}
