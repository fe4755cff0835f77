/*
 * Callback that receives an event name and its payload, which may be null.
 */
package com.jallaza.core.common.route.event

interface OnEventListener {
    fun onEventReceived(eventName: String, data: Any?)
}
