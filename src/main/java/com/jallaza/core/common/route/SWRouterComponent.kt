/*
 * Sends the app to a page in one of three ways: by ARouter path, by a URL with a query string
 * started as an implicit intent, or by a route code looked up in SWPageRouteComponent and
 * dispatched by page type. Every ARouter postcard ends in routeImpl and then routeInternal, which
 * add NEW_TASK when the context is an Application. For "/weex/host", routeInternal first asks
 * RouteClickFilter to enqueue the page URL, so a repeated click is dropped while one is in flight.
 * The extras stored by injectRouterAttrs are merged into path- and code-based postcards, and a
 * later applyAttrs call overwrites a key set by an earlier one. Results reach the caller through
 * IRouterCallback, sometimes asynchronously.
 */
package com.jallaza.core.common.route

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.jallaza.core.common.cons.SWXConstants
import com.jallaza.core.common.cons.appconf.AppConfInjector
import com.jallaza.core.common.route.banner.BannerRouterParser
import com.jallaza.core.common.route.banner.IRouterInterceptor
import com.jallaza.core.common.route.entity.ContentAttrs
import com.jallaza.core.common.util.StringUtil
import com.jallaza.rxhttp.util.HttpParseUtil
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.core.common.event.RxEventComponent
import com.jallaza.core.common.event.base.IEventRequest
import com.jallaza.core.common.event.base.IEventResponse

import io.reactivex.Observable

class SWRouterComponent : ISWRouter {

    companion object {

        private const val KEY_NAME_TAB_MAIN_INDEX = "mainTab"

        private const val KEY_NAME_TAB_SUB_INDEX = "subTab"

        /**
         * Shared instance, so extras injected through it apply to every route made through it.
         */
        @JvmStatic
        val instance: ISWRouter = SWRouterComponent()

    }

    /**
     * Applied before caller attributes on path-based routes, so the caller's values win on the
     * same key; null adds nothing.
     */
    private var routerExtras: Any? = null

    override fun injectRouterAttrs(extras: Any?) {
        // Replaces any earlier value; passing null stops extras from being added.
        routerExtras = extras
    }

    override fun addRouterInterceptor(interceptor: IRouterInterceptor?): Boolean {
        return BannerRouterParser.instance.addInterceptor(interceptor)
    }

    override fun removeRouterInterceptor(interceptor: IRouterInterceptor?): Boolean {
        return BannerRouterParser.instance.removeInterceptor(interceptor)
    }

    /**
     * Only the injected extras are added here; weex URL completion is not applied to a ready-made
     * postcard.
     */
    override fun route(context: Context, postcard: Postcard, callback: IRouterCallback?) {
        applyAttrs(postcard, routerExtras)
        routeImpl(context, postcard, callback)
    }

    /**
     * For example, "/a/b?x=1" contains "?" and goes to bannerRoute, where attrs is ignored, while
     * "/a/b" is built into an ARouter postcard.
     */
    override fun route(context: Context, path: String?, attrs: Any?, callback: IRouterCallback?) {
        if (path == null || path.isEmpty()) {
            callback?.onRouteFail(RouteResult.Failure.code, "路由地址不能为空")
            return
        }
        if (path.contains("?")) {
            bannerRoute(context, path, callback)
            return
        }
        val postcard: Postcard
        try {
            postcard = ARouter.getInstance().build(path)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onRouteFail(RouteResult.Failure.code, "路由地址非法")
            return
        }
        applyAttrs(postcard, routerExtras)
        // Applied after routerExtras so caller attributes override them; for "/weex/host", a
        // relative weex_index_url is first joined to the weex base URL.
        applyAttrs(postcard, autoAttachWeexBaseUrl(path, attrs))
        routeImpl(context, postcard, callback)
    }

    /**
     * The intent has no component and is resolved only by its data URI. The caller's callback is
     * wrapped, registered with BannerRouterParser, and its id sent as "router_callback_id" so the
     * receiving side can report back.
     */
    override fun bannerRoute(context: Context, url: String?, callback: IRouterCallback?) {
        val uri = StringUtil.safety2Uri(url)
        if (uri == null) {
            callback?.onRouteFail(RouteResult.Failure.code, "url为空或非法")
            return
        }
        val cbId = BannerRouterParser.instance.insertRouterCallback(object : IRouterCallback {

            override fun onRouteSuccess() {
                callback?.onRouteSuccess()
            }

            override fun onRouteFail(code: Int, message: String?) {
                callback?.onRouteFail(code, message)
            }

        })
        val intent = Intent().apply {
            putExtra("router_callback_id", cbId)
            data = uri
        }
        // Starting an activity from an Application context needs NEW_TASK, because there is no
        // calling task.
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Only a failed start is reported here; success can only come through the registered
            // callback.
            callback?.onRouteFail(RouteResult.Failure.code, "banner路由失败")
        }
    }

    /**
     * Looks up the route meta for the code and picks a handler by its type; for example, a code
     * whose type converts to PageType.Native is built as an ARouter path from its routerURL.
     */
    override fun dispatch(context: Context?, routeCode: String?, attrs: Any?, containerAttrs: Any?, callback: IRouterCallback?) {
        if (routeCode.isNullOrEmpty()) {
            callback?.onRouteFail(RouteResult.Failure.code, "路由code跳链失败，code不能为空")
            return
        }
        val routeMeta = SWPageRouteComponent.instance.getRouteMeta(routeCode)
        // Codes whose meta fails verify are rejected before the type switch dereferences it.
        if (!routeMeta.verify()) {
            callback?.onRouteFail(RouteResult.Failure.code, "路由code跳链失败，未找到指定code")
            return
        }
        when (PageType.convert(routeMeta!!.type)!!) {
            PageType.Weex -> routeWeex(context, routeMeta, attrs, containerAttrs, callback)
            PageType.H5 -> routeWeb(context, routeMeta, attrs, containerAttrs, callback)
            PageType.Native -> routeNative(context, routeMeta, attrs, containerAttrs, callback)
            PageType.App -> routeApp(context, routeMeta, attrs, containerAttrs, callback)
            else -> {}
        }
    }

    private fun routeImpl(context: Context, postcard: Postcard, callback: IRouterCallback?) {
        if (isWeexRoute(postcard)) {
            val url = postcard.extras.getString("weex_index_url")
            // The container gets its load background color from the "load_backgroundColor" extra,
            // wrapped as ContentAttrs.
            postcard.withObject("weex_content_info", createContentAttrs(postcard.extras.getString("load_backgroundColor")))
        }
        routeInternal(context, postcard, callback)
    }

    private fun createContentAttrs(color: String?): ContentAttrs {
        return ContentAttrs().apply {
            this.color = color
        }
    }

    private fun isWeexRoute(postcard: Postcard): Boolean {
        // Exact path match; only this path goes through the click filter and ContentAttrs.
        return postcard.path == "/weex/host"
    }

    private fun routeInternal(context: Context, postcard: Postcard, callback: IRouterCallback?) {
        if (context is Application) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        if (isWeexRoute(postcard)) {
            val preloadUrl = postcard.extras.getString("weex_index_url")

            // When the filter rejects the URL, nothing is navigated and the callback gets neither
            // success nor failure; only a log line records it.
            val addResult = RouteClickFilter.getInstance().add2RouteEnqueue(preloadUrl)
            LogUtil.t(RouteClickFilter.TAG).w("add " + preloadUrl + "  to Route-enqueue with result: " + addResult)
            Log.d("toCircle", "add " + preloadUrl + "  to Route-enqueue with result: " + addResult)
            if (addResult) {
                // The event carrying the callback travels to the target page as a parcelable under
                // "extra_key_route". In this branch, onArrival does not call the callback.
                val event: RouteEvent = RouteClickFilter.getInstance().createRouteEvent(preloadUrl!!, callback)
                postcard.withParcelable("extra_key_route", event)
                // 开始路由
                postcard.navigation(context, object : NavigationCallback {

                    override fun onFound(postcard: Postcard?) {

                    }

                    override fun onLost(postcard: Postcard?) {
                        callback?.onRouteFail(RouteResult.Failure.code, "找不到指定路由")
                        // Status 1 is passed to the filter on both lost and interrupted
                        // navigation.
                        RouteClickFilter.getInstance().notifyRouteEvent(event, 1)
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                        android.util.Log.d("toCircle", "onInterrupt")
                        callback?.onRouteFail(RouteResult.Failure.code, "路由被拦截")
                        RouteClickFilter.getInstance().notifyRouteEvent(event, 1)
                    }

                    override fun onArrival(postcard: Postcard?) {
                        android.util.Log.d("toCircle", "onArrival")
                    }

                })
            } else {
                LogUtil.t("SWX_Preload").w("当前正在处理 ${RouteClickFilter.getInstance().currentUrl} 的跳转逻辑")
            }
        } else {
            // 直接使用postcard路由
            val navi = postcard.navigation(context, object : NavigationCallback {

                override fun onFound(postcard: Postcard?) {

                }

                override fun onLost(postcard: Postcard?) {
                    callback?.onRouteFail(RouteResult.Failure.code, "找不到指定路由")
                }

                override fun onInterrupt(postcard: Postcard?) {
                    callback?.onRouteFail(RouteResult.Failure.code, "路由被拦截")
                }

                override fun onArrival(postcard: Postcard?) {
                    callback?.onRouteSuccess()
                }

            })

            handleIfFragment(navi, postcard)
        }
    }

    /**
     * 处理如果是fragment跳转的情况
     */
    private fun handleIfFragment(obj: Any?, postcard: Postcard) {
        // The fragment is reopened through a container route that receives the original extras
        // plus the target path under "path".
        val targetPath = postcard.path
        val extras = postcard.extras
        when (obj) {
            is Fragment -> { // v4包下的fragment
                ARouter.getInstance().build("/weex/native/fragment/v4").with(extras).withString("path", targetPath).navigation()
            }
            is android.app.Fragment -> { // android.app包下的fragment
                ARouter.getInstance().build("/weex/native/fragment").with(extras).withString("path", targetPath).navigation()
            }
        }
    }

    /**
     * Extras are layered as injected extras, then meta extension, then attrs, then container
     * attrs; each layer overrides the same key from earlier ones. A thrown exception is reported
     * as a bare failure code.
     */
    private fun routeNative(context: Context?, routeMeta: RouteMeta, attrs: Any?, containerAttrs: Any?, callback: IRouterCallback?) {
        try {
            val postcard = ARouter.getInstance().build(routeMeta.routerURL)
            applyAttrs(postcard, routerExtras)
            applyAttrs(postcard, routeMeta.extension)
            applyAttrs(postcard, attrs)
            applyAttrs(postcard, containerAttrs)
            // A null context falls back to the global context, which then takes the Application
            // branch for NEW_TASK if it is one.
            val ctx = context ?: HostApplicationLike.getGlobalContext()
            routeImpl(ctx, postcard, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyRouteResult(false, callback)
        }
    }

    private fun routeApp(context: Context?, routeMeta: RouteMeta, attrs: Any?, containerAttrs: Any?, callback: IRouterCallback?) {
        // attrs and then containerAttrs are folded into the URL, not into intent extras.
        val queryUrl = attachQueries(routeMeta.getQueryURL(), attrs)
        val appRouteUrl = attachQueries(queryUrl, containerAttrs)
        val intent = Intent(Intent.ACTION_VIEW)
                .apply {
                    data = Uri.parse(appRouteUrl)
                }
        val ctx = context ?: HostApplicationLike.getGlobalContext()
        if (ctx is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A start failure is reported as a failure. Success is reported as soon as startActivity
        // returns, not when the target opens.
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            notifyRouteResult(false, callback)
            return
        }
        // Success means only that startActivity returned without throwing.
        notifyRouteResult(true, callback)
    }

    private fun routeWeb(context: Context?, routeMeta: RouteMeta, attrs: Any?, containerAttrs: Any?, callback: IRouterCallback?) {
        // A tab switch consumes the route, and its result arrives later through the callback.
        if (handleTabMainSwitch(routeMeta, callback)) { // 消费了消息，结束后续执行
            return
        }
        val postcard = ARouter.getInstance().build("/h5/host")
        // attrs go into the page URL, which is joined to the H5 base URL. Container attrs are
        // applied afterwards and could replace this key.
        postcard.withString(SWXConstants.H5RouteConf.H5_INDEX_URL, HttpParseUtil.getIntactUrl(AppConfInjector.instance.getReal()?.h5BaseUrl, attachQueries(routeMeta.getQueryURL(), attrs)))
        applyAttrs(postcard, routerExtras)
        applyAttrs(postcard, containerAttrs)
        val ctx = context ?: HostApplicationLike.getGlobalContext()
        routeImpl(ctx, postcard, callback)
    }

    private fun routeWeex(context: Context?, routeMeta: RouteMeta, attrs: Any?, containerAttrs: Any?, callback: IRouterCallback?) {
        if (handleTabMainSwitch(routeMeta, callback)) { // 消费了消息，结束后续执行
            return
        }
        val postcard = ARouter.getInstance().build("/weex/host")
        // The URL is completed here, so autoAttachWeexBaseUrl is not needed on this path.
        val url = HttpParseUtil.getIntactUrl(AppConfInjector.instance.getReal()?.weexBaseUrl, attachQueries(routeMeta.getQueryURL(), attrs))
        postcard.withString("weex_index_url", url)
        applyAttrs(postcard, routerExtras)
        applyAttrs(postcard, containerAttrs)
        val ctx = context ?: HostApplicationLike.getGlobalContext()
        routeImpl(ctx, postcard, callback)
    }

    /**
     * 优先处理tab、tab主页index切换，并移除其他后续逻辑
     * @param routeMeta 读取routeMeta 中 mainTab subTab字段
     */
    private fun handleTabMainSwitch(routeMeta: RouteMeta, callback: IRouterCallback?): Boolean {
        // For example, mainTab "2" gives 2 and publishes a switch request, while a missing value,
        // "abc" or "-1" returns false so normal routing continues.
        val mainIndex = parseInteger(routeMeta.getValue(KEY_NAME_TAB_MAIN_INDEX)) // 主tab
        val subIndex = parseInteger(routeMeta.getValue(KEY_NAME_TAB_SUB_INDEX)) // subTab
        if (null == mainIndex || mainIndex < 0) {
            return false
        }
        // The request carries TabIndex and expects a Boolean reply saying whether the main page
        // handled the switch.
        val requester = IEventRequest.buildEventRequest(SWXConstants.ModuleEventInvoke.NORMELIO_POP_MAIN.eventCode, TabIndex(mainIndex), Boolean::class)
        RxEventComponent.Singleton.instance.publishEvent(requester)
                .flatMap { response: IEventResponse<Boolean> ->
                    var accept = false
                    // A missing eventData or result counts as not handled and is reported as a
                    // failure.
                    response.eventData?.result?.let { consumed ->
                        accept = consumed
                    }
                    Observable.just(accept)
                }
                .subscribe { consume: Boolean ->
                    notifySubTabSwitch(mainIndex, subIndex)
                    notifyRouteResult(consume, callback)
                }
        // Returns true as soon as the request is published, before the reply arrives.
        return true
    }

    /**
     * `mainTab`: 主Tab index
     * `subTab`: 附属Tab index
     */
    private fun notifySubTabSwitch(mainTab: Int?, subTab: Int?): Boolean {
        return true
    }

    /**
     * @param isSuccess 是否成功
     */
    private fun notifyRouteResult(isSuccess: Boolean, callback: IRouterCallback?) {
        if (isSuccess) {
            callback?.onRouteSuccess()
        } else {
            callback?.onRouteFail(RouteResult.Failure.code)
        }
    }

    /**
     * Parses the value's toString, so 3 or "3" gives 3, but 3.0 becomes "3.0", fails valueOf, and
     * returns null.
     */
    private fun parseInteger(src: Any?): Int? {
        if (null == src) {
            return null
        }
        return try {
            Integer.valueOf(src.toString())
        } catch (e: Exception) {
            return null
        }
    }
}
