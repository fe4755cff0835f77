/*
 * Route outcome codes; Failure's 400 is the code RouteClickFilter passes to failure callbacks.
 */
package com.jallaza.core.common.route

enum class RouteResult(val code: Int) {
    Failure(400),
    Success(200)
}
