/*
 * Holds an event type plus an optional event code, both mutable, with the code null by default.
 */
package com.jallaza.market.energy.common.notification.base

data class EventNotificationParams(
        var eventType: EventType,
        var eventCode:String? = null
)
