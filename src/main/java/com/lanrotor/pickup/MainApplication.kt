package com.lanrotor.pickup

import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.core.common.cons.appconf.AppConfInjector
import com.jallaza.core.common.contract.SWSessionContract
import com.jallaza.core.common.route.SWRouterComponent
import com.jallaza.core.common.stack.ActivityStackProxy
import com.jallaza.market.energy.language.LanguageProxy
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
        SWRouterComponent.instance.addRouterInterceptor(BannerRouteInterceptor(this))
    }
}
