/*
 * Declares a banner URL router that parses a URL with an optional callback id, runs it through
 * removable interceptors, and registers callbacks by integer id.
 */
package com.jallaza.core.common.route.banner

import android.content.Context
import com.jallaza.core.common.route.IRouterCallback

interface IBannerRouterParser {
    fun parse(context: Context, url: String?, callbackId: Int?, routeCallback: ((Boolean) -> Unit)? = null)

    fun addInterceptor(interceptor: IRouterInterceptor?): Boolean

    fun removeInterceptor(interceptor: IRouterInterceptor?): Boolean

    fun insertRouterCallback(callback: IRouterCallback?): Int

    fun removeRouterCallback(id: Int?): Boolean
}
