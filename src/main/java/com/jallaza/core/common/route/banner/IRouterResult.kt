/*
 * Holds the outcome of a routing pass, read through acquireRet and set through fireRet.
 */
package com.jallaza.core.common.route.banner

interface IRouterResult {

    /**
     * 用来提供给拦截器们安全的设置数据
     */
    fun fireRet(ret: ResultType, message: String? = null)

    fun acquireRet(): BannerRouteResult?

    fun blockingLooper()

    fun finish()

    fun isProcessCompleted(): Boolean
}
