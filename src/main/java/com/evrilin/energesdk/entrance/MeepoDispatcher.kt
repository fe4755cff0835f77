/*
 * Keeps one pending callback per route and starts MeepoDispatcherActivity to open a route. The
 * activity reads the route and flag from the intent extras, then looks the callback up here and
 * removes it when privacy is refused.
 */
package com.evrilin.energesdk.entrance

import android.app.Activity
import android.content.Context
import android.content.Intent

object MeepoDispatcher {
    private var mCallbacks: MutableMap<String, RouteCallback> = mutableMapOf()
    internal fun registerRouteCallback(callback: RouteCallback) {
        // A second callback for the same route replaces the first one.
        mCallbacks[callback.route] = callback
    }

    internal fun unregisterRouteCallback(callback: RouteCallback) {
        mCallbacks.remove(callback.route)
    }

    internal fun getRouteCallback(route: String): RouteCallback? {
        return mCallbacks[route]
    }

    internal fun clearRouteCallbacks() {
        mCallbacks.clear()
    }

    internal fun clearRouteCallbacks(code: Int, message: String?) {
        val iterator = mCallbacks.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Removing through the iterator before calling onFailed keeps the iteration valid
            // while the map is emptied.
            iterator.remove()
            entry.value.onFailed(code, message)
        }
    }

    internal fun dispatch(context: Context, route: String, callback: Boolean = false) {
        val intent = Intent(context, MeepoDispatcherActivity::class.java)
        intent.putExtra("route", route)
        if (callback) {
            // The extra is only put when true, and the activity reads a missing extra as false.
            intent.putExtra("hasCallback", true)
        }
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
