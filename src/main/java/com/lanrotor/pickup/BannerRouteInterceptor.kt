package com.lanrotor.pickup

import com.jallaza.core.common.cons.SWXConstants
import com.jallaza.core.common.route.IRouterCallback
import com.jallaza.core.common.route.SWRouterComponent
import com.jallaza.core.common.route.banner.BannerRouteType
import com.jallaza.core.common.route.banner.BannerRouterMeta
import com.jallaza.core.common.route.banner.IRouterInterceptor
import com.jallaza.core.common.route.banner.IRouterResult
import com.jallaza.core.common.route.banner.ResultType
import com.jallaza.sweet.core.base.HostApplicationLike

/**
 * The app's handler of parsed banner links: a native link goes to its route path with its
 * parameters, an H5 or Weex link to the page host of its kind with its URL, through the router.
 * JS and local links have no host in this app.
 */
class BannerRouteInterceptor : IRouterInterceptor {

    override fun getPriority(): Int = 0

    override fun onProcess(meta: BannerRouterMeta, result: IRouterResult) {
        val (path, attrs) = when (meta.routeType) {
            BannerRouteType.Native -> meta.routePath to meta.extraParams
            BannerRouteType.H5 -> SWXConstants.H5RouteConf.ROUTE_PATH_H5_HOST to mapOf(SWXConstants.H5RouteConf.H5_INDEX_URL to meta.routeUrl)
            BannerRouteType.Weex -> SWXConstants.WeexRouteConf.ROUTE_PATH_WEEX_HOST to mapOf(SWXConstants.WeexRouteConf.WEEX_INDEX_URL to meta.routeUrl)
            else -> {
                result.fireRet(ResultType.Failure, "no host for ${meta.routeType} links")
                return
            }
        }
        SWRouterComponent.instance.route(HostApplicationLike.getGlobalContext(), path, attrs, object : IRouterCallback {
            override fun onRouteSuccess() = result.fireRet(ResultType.Success)
            override fun onRouteFail(code: Int, message: String?) = result.fireRet(ResultType.Failure, message)
        })
    }
}
