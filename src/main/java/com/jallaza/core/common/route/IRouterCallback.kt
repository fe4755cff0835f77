/*
 * Reports the outcome of a route request, with a code on failure.
 */
package com.jallaza.core.common.route

interface IRouterCallback {
    /**
     * 路由成功
     */
    fun onRouteSuccess()

    /**
     * 路由失败
     */
    fun onRouteFail(code: Int, message: String? = null)
}
