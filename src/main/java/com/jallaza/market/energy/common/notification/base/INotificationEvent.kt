/*
 * Describes an event with an optional code and payload; build returns a NotificationEvent, with
 * both fields null unless given.
 */
package com.jallaza.market.energy.common.notification.base

interface INotificationEvent<T> {

    companion object {

        fun <T> build(eventCode: String? = null, data: T? = null): INotificationEvent<T> {
            return NotificationEvent(eventCode, data)
        }

    }

    val eventCode: String?

    val data: T?
}
