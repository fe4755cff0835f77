/*
 * Declares the routing entry points: by code, by path, by banner URL or by a prepared ARouter
 * Postcard. Each one reports its result through an optional IRouterCallback. It also handles
 * shared router attributes and adding or removing interceptors.
 */
package com.jallaza.core.common.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.jallaza.core.common.route.banner.IRouterInterceptor

interface ISWRouter {
    fun dispatch(context: Context?, code: String?, attrs: Any? = null, containerAttrs: Any? = null, callback: IRouterCallback? = null)

    fun route(context: Context, path: String?, attrs: Any? = null, callback: IRouterCallback? = null)

    fun bannerRoute(context: Context, url: String?, callback: IRouterCallback? = null)

    fun route(context: Context, postcard: Postcard, callback: IRouterCallback? = null)

    fun injectRouterAttrs(extras: Any?)

    fun addRouterInterceptor(interceptor: IRouterInterceptor?): Boolean

    fun removeRouterInterceptor(interceptor: IRouterInterceptor?): Boolean
}
