/*
 * Mutable INotificationEvent; IllegalState is one shared instance whose eventCode and data are
 * both null.
 */
package com.jallaza.market.energy.common.notification.base

class NotificationEvent<T>(
        override var eventCode: String? = null,
        override var data: T? = null
) : INotificationEvent<T> {

    companion object {

        val IllegalState = NotificationEvent<Any?>()
    }
}
