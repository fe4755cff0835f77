/*
 * Base for per-route listeners; both outcomes default to doing nothing.
 */
package com.evrilin.energesdk.entrance

abstract class RouteCallback(var route: String) {
    open fun onSuccess() {}
    open fun onFailed(code: Int, message: String?) {}
}
