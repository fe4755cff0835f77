/*
 * Describes a push message; isIllegal is true when messageId is null or 0, or when pushType is
 * null or empty.
 */
package com.jallaza.market.energy.common.notification.base

interface IPushEvent<T> {

    val pushType: String?

    val messageId: Long?

    val data: T?

    val isIllegal:Boolean
        get() = messageId == null || messageId == 0L || pushType.isNullOrEmpty()
}
