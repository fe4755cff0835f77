/*
 * PushEvent has a fixed messageId but a mutable pushType and data; IllegalState has every field
 * null, so its isIllegal is true.
 */
package com.jallaza.market.energy.common.notification.base

class PushEvent<T>(
        override val messageId: Long? = null,
        override var pushType: String? = null,
        override var data: T? = null
): IPushEvent<T> {

    companion object {

        val IllegalState = PushEvent<Any?>()
    }
}
