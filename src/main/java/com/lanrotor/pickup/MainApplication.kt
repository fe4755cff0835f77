package com.lanrotor.pickup

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.evrilin.common.web.WebViewActivity
import com.jallaza.aliyun.security.intereptor.SecurityInterceptor
import com.jallaza.aliyun.security.util.SecurityInfoUtil
import com.jallaza.core.common.cons.SWXConstants.H5RouteConf
import com.jallaza.core.common.cons.appconf.AppConfInjector
import com.jallaza.core.common.contract.SWSessionContract
import com.jallaza.core.common.route.SWRouterComponent
import com.jallaza.core.common.stack.ActivityStackProxy
import com.jallaza.market.energy.language.LanguageProxy
import com.jallaza.rxhttp.SWHttpComponent
import com.jallaza.sweet.core.base.HostApplicationLike
import signin.UserSession

/** The app's Application: the module framework's host, which launches the modules on create. */
class MainApplication : HostApplicationLike() {

    // part: core-market: the activity stack, language, base URLs, session, login events and router
    override fun onCreate() {
        super.onCreate()
        ActivityStackProxy.instance.registerCallback(this)
        LanguageProxy.getInstance().initialize(this)
        AppConfInjector.instance.injectAppConf(BackendAppConf)
        SWSessionContract.instance.provideProtocol(UserSession.INSTANCE)
        SessionEventObserver.register()
        ARouter.init(this)
        // ARouter finds its route tables by scanning the APK's dex files, which a JVM host lacks:
        // its own services' group is handed in and its interceptor service started again.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
        // the web page of the tree stands for the H5 hosts that the routes name
        ARouter.getInstance().addRouteGroup { it[H5RouteConf.ROUTE_PATH_H5_HOST] = RouteMeta.build(RouteType.ACTIVITY, WebViewActivity::class.java, H5RouteConf.ROUTE_PATH_H5_HOST, "h5", -1, Int.MIN_VALUE) }
        ARouter.getInstance().addRouteGroup { it[H5RouteConf.ROUTE_PATH_WEBVIEW_HOST] = RouteMeta.build(RouteType.ACTIVITY, WebViewActivity::class.java, H5RouteConf.ROUTE_PATH_WEBVIEW_HOST, "webview", -1, Int.MIN_VALUE) }
        SWRouterComponent.instance.addRouterInterceptor(BannerRouteInterceptor())
        // part: framework (aliyun): the security info that a request asks for with its header use_security
        SecurityInfoUtil.getInstance().init(this)
        SWHttpComponent.getInstance().addInterceptor(SecurityInterceptor())
    }
}
