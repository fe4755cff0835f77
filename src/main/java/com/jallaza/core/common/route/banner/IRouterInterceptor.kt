/*
 * Interceptors receive route meta and a result handle, and they sort by priority.
 */
package com.jallaza.core.common.route.banner

interface IRouterInterceptor : Comparable<IRouterInterceptor> {
    fun getPriority(): Int

    fun onProcess(meta: BannerRouterMeta, result: IRouterResult)

    /**
     * Higher priority sorts first: priority 5 compares as -1 against 2, so it comes earlier.
     */
    override fun compareTo(other: IRouterInterceptor): Int {
        return if (this.getPriority() > other.getPriority()) {
            -1
        } else if (this.getPriority() < other.getPriority()) {
            1
        } else {
            0
        }
    }
}
