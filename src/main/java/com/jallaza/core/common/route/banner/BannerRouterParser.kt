/*
 * Turns a route URL into a BannerRouterMeta, validates it, and runs it through the registered
 * interceptors. It reports to a stored IRouterCallback and an optional Boolean lambda. parse looks
 * the callback up by id; when the meta needs login but the session reports logged out, it
 * publishes a start-login event and continues only on success. execParseInternal fills
 * placeholders, then on background tasks offers the meta to interceptors one at a time in sorted
 * order. Each step waits until that interceptor calls fireRet on a shared IRouterResult, and the
 * first Success or Failure ends handling.
 */
package com.jallaza.core.common.route.banner

import android.content.Context
import android.net.Uri
import android.util.Log
import com.jallaza.core.common.contract.ISessionProtocol
import com.jallaza.core.common.contract.SWSessionContract
import com.jallaza.core.common.event.RxEventComponent
import com.jallaza.core.common.event.base.IEventRequest
import com.jallaza.core.common.event.base.IRxEventComponent
import com.jallaza.core.common.protect.LDPProtect
import com.jallaza.core.common.route.IRouterCallback
import com.jallaza.core.common.route.RouteResult
import com.jallaza.core.common.route.event.EventListenProxy
import com.jallaza.core.common.route.event.ModuleEvent
import com.jallaza.core.common.route.event.OnEventListener
import com.jallaza.core.common.route.event.UserEvent
import com.jallaza.core.common.util.RandomUtil
import com.jallaza.core.common.util.RxRunUtils
import io.reactivex.Observable
import java.util.concurrent.CountDownLatch

/**
 * 路由解析器的实现类
 *
 * 特点：
 *  1、通用路由解析器
 *  2、支持扩展路由解析
 *  3、@LDPProtect修饰方法^_^
 *
 *  参数部分内容为 key=value，多组参数间以&分割
 *
 * 控制字段：
 *  1、用户是否为必须登录状态 needLogin=0/1
 *  2、路由路径 routeUrl=${URI}
 *  3、事件定义 event=TYPE|ACTION|ID
 *
 *  请注意：一定要把routeUrl路由放在最后
 */
internal class BannerRouterParser private constructor(): IBannerRouterParser {

    companion object {

        /**
         * 原始的路由地址
         */
        const val GLOBAL_QUERY_PARAM_ROUTE_URL = "routeUrl"

        const val GLOBAL_QUERY_PARAM_NEEDLOGIN = "needLogin"

        const val GLOBAL_QUERY_PARAM_NICKNAME = "nickName"
        const val GLOBAL_QUERY_PARAM_TOKEN = "token"
        const val GLOBAL_QUERY_PARAM_USER_ID = "userId"
        const val GLOBAL_QUERY_PARAM_MOBILE = "mobile"


        /**
         * 占位符模板
         */
        const val GLOBAL_QUERY_PARAM_TEMPLATE = "\${%1\$s}"

        /**
         * 约定值
         */
        private const val GLOBAL_QUERY_VALUE_NEEDLOGIN = "1"

        /**
         * 业务指令完美落地
         */
        const val GLOBAL_QUERY_PARAM_EVENT = "event"

        /**
         * 唯一id默认数字长度
         */
        private const val ID_DIGITAL_NUM_DEFAULT = 5

        /**
         * The private constructor makes this the one instance, so callbacks and interceptors are
         * shared by all of its users.
         */
        @JvmStatic
        val instance: IBannerRouterParser = BannerRouterParser()
    }
    /**
     * 事件拦截器
     */
    private val interceptors = mutableListOf<IRouterInterceptor>()
    private val rxEventComponent: IRxEventComponent by lazy { RxEventComponent.Singleton.instance }

    /**
     * Blocks the calling thread until the is-login event emits; the result is true only when the
     * event succeeded and its result is Boolean true.
     */
    fun blockingIsUserLogin(): Boolean {
        return rxEventComponent
            .publishEvent(IEventRequest.buildEventRequest(ModuleEvent.EVENT_IS_LOGIN.eventCode, type = Boolean::class))
            .flatMap {
                if (it.eventData?.isSuccess == true && it.eventData?.result as? Boolean == true) {
                    Observable.just(true)
                } else {
                    Observable.just(false)
                }
            }
            .blockingFirst()
    }

    /**
     * Waits on a latch for the first emission. A failed event or a non-UserInfo result is mapped
     * to an empty String, so the caller receives either a UserInfo or a String.
     */
    fun blockingGetUserInfo(): Any? {
        var result: Any? = null
        val countDown = CountDownLatch(1)
        rxEventComponent
            .publishEvent(
                IEventRequest.buildEventRequest(
                    ModuleEvent.EVENT_GET_USER_INFO.eventCode,
                    type = UserInfo::class
                )
            )
            .map {
                if (it.eventData?.isSuccess != true || it.eventData?.result as? UserInfo == null) {
                    ""
                } else it.eventData?.result as UserInfo
            }
            .subscribe {
                result = it
                countDown.countDown()
            }

        countDown.await()
        return result
    }


    /**
     * 缓存所有回调
     */
    private val callbackMap = mutableMapOf<Int?, IRouterCallback>()

    /**
     * Ids come only from insertRouterCallback, which never stores a null key, so a null or unknown
     * id yields null.
     */
    @LDPProtect
    @Synchronized
    private fun findRouterCallBackById(id: Int?): IRouterCallback?{
        return callbackMap[id]
    }

    private fun getSessionProtocol(): ISessionProtocol? = SWSessionContract.instance.fetchProtocol()

    @LDPProtect
    private fun getQuery(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val startIndex = url.indexOf("?")
        var query: String? = null
        if (startIndex != -1) {
            query = url.substring(startIndex + 1)
        }
        return query
    }

    @LDPProtect
    private fun buildRouterMeta(url: String?): BannerRouterMeta?{
        try {
            val uri = Uri.parse(url)
            // The URI host picks the type through an exact match, so an unknown host returns null
            // and parse reports an illegal url.
            val routeType = uri.host.toRouterType() ?: return null

            val builder = BannerRouterMeta.Builder()
            val path = uri.path
            when (routeType) {
                /* Weex跳转 */
                BannerRouteType.Weex -> {
                    Log.d("toCircle","buildRouterMeta url:$url,uri:$uri,uri.path:${uri.path}")
                    /* Weex路由跳转策略（三种方式）
                     * 其一：跳转页面时（Activity）拉出所需要的资源包即可
                     * 其二：只拉取跨域Weex资源包，资源读取分散存放在 private、protect目录下，可在业务代码中直接使用
                     * 其三：只拉取跨域Weex资源包，派发事件到weex界面自行处理
                     * 我们这边采用第二种方案【解析者处理】
                     */
                    if(path!!.length>1){
                        // A path such as "/shop/index" splits into "", "shop" and "index", so the
                        // first segment "shop" becomes the domain; a bare "/" skips this block.
                        val section = path!!.split("/")
                        val domainName = section[1]
                        Log.d("toCircle","buildRouterMeta domainName:$domainName")
                        builder.crossWeexResourceRepository(true)
                        builder.setDomainName(domainName)
                    }

                    // Runs after the domain is stored and replaces the route path with /weex/host,
                    // so the URI path survives only as the domain.
                    builder.setRouteType(routeType)
                }
                BannerRouteType.Native -> {
                    builder.setNativeRoutePath(path)
                }
                BannerRouteType.JS -> {
                    builder.setRouteType(routeType)
                }
                BannerRouteType.H5 -> {
                    builder.setRouteType(routeType)
                }
                BannerRouteType.LOCAL -> {
                    builder.setRouteType(routeType)
                }
                else -> {}
            }

            /**
             * query问题处理
             * query保存原则最后保存原始路由，这样方便后续的扩展
             */
            val query = getQuery(uri.toString())
            // When routeUrl= appears in the raw query, everything after it becomes the target URL,
            // including its own '?' and '&', so routeUrl has to come last. The part before it is
            // split by hand without URL decoding.
            if (query != null && query.contains("${GLOBAL_QUERY_PARAM_ROUTE_URL}=")) {
                val routerStartIndex = query.indexOf("${GLOBAL_QUERY_PARAM_ROUTE_URL}=")
                builder.setRouteURL(query.substring(routerStartIndex + GLOBAL_QUERY_PARAM_ROUTE_URL.length + 1))
                val extraParam = query.substring(0, routerStartIndex)
                extraParam.split("&").forEach {
                    // Pieces without '=' are dropped, such as the empty piece after the final '&'.
                    // The split is at the first '=', so "a=b=c" gives key a and value "b=c".
                    if (it.contains("=")) {
                        val split = it.indexOf("=")
                        val key = it.substring(0, split)
                        val value = it.substring(split + 1)
                        when (key) {
                            GLOBAL_QUERY_PARAM_NEEDLOGIN -> {
                                if (value == GLOBAL_QUERY_VALUE_NEEDLOGIN) {
                                    builder.setNeedLogin(true)
                                }
                            }
                            GLOBAL_QUERY_PARAM_EVENT -> {
                                builder.setFireEvent(EventBundle.convertFrom(value))
                            }
                            else -> {
                                builder.addExtraParam(key, value)
                            }
                        }
                    }
                }
            } else { //新老版本URL，参数读取逻辑
                // Without a routeUrl= marker, Android's Uri parser splits and decodes the
                // parameters; for a repeated name, only its first value is read.
                uri.queryParameterNames.forEach { parameter ->
                    when (parameter) {
                        GLOBAL_QUERY_PARAM_NEEDLOGIN -> {
                            if (uri.getQueryParameter(parameter) == GLOBAL_QUERY_VALUE_NEEDLOGIN) {
                                builder.setNeedLogin(true)
                            }
                        }
                        GLOBAL_QUERY_PARAM_EVENT -> {
                            builder.setFireEvent(EventBundle.convertFrom(uri.getQueryParameter(parameter)))
                        }
                        GLOBAL_QUERY_PARAM_ROUTE_URL -> {
                            builder.setRouteURL(uri.getQueryParameter(parameter))
                        }
                        else -> {
                            builder.addExtraParam(parameter, uri.getQueryParameter(parameter))
                        }
                    }
                }
            }

            return builder.create()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Loops until the number is neither in use nor -1, because -1 is the rejection value of
     * insertRouterCallback. It runs only inside that synchronized method, so the map cannot change
     * during the loop.
     */
    @LDPProtect
    private fun createUniqueId(): Int{
        var id: Int
        do {
            id = RandomUtil.generateRandom(ID_DIGITAL_NUM_DEFAULT)
        } while (callbackMap.containsKey(id) || id == -1)
        return id
    }

    /**
     * Returns -1 for a null callback or one equal to a stored callback, so a callback can hold at
     * most one id.
     */
    @LDPProtect
    @Synchronized
    override fun insertRouterCallback(callback: IRouterCallback?): Int{
        if(callback == null) return -1
        if(callbackMap.containsValue(callback)) return -1
        val id = createUniqueId()
        callbackMap[id] = callback
        return id
    }

    @LDPProtect
    @Synchronized
    override fun removeRouterCallback(id: Int?): Boolean{
        return if(callbackMap.containsKey(id)) {
            callbackMap.remove(id)
            true
        } else false
    }

    @LDPProtect
    private fun notifyRouteResult(callback:((Boolean) -> Unit)? = null, result: Boolean){
        callback?.invoke(result)
    }

    /**
     * Looks up the callback before any work. Each branch that ends the route reports to the
     * callback, removes its id, then notifies routeCallback with the same Boolean.
     */
    @LDPProtect
    override fun parse(
        context: Context,
        url: String?,
        callbackId: Int?,
        routeCallback: ((Boolean) -> Unit)?
    ) {
        // An unknown id leaves callback null, so only routeCallback hears the result.
        val callback = findRouterCallBackById(callbackId)
        val routeMeta = this.buildRouterMeta(url)
        if(routeMeta == null){
            callback?.onRouteFail(RouteResult.Failure.code, "url参数非法")
            removeRouterCallback(callbackId)
            notifyRouteResult(routeCallback, false)
            return
        }
        try {
            routeMeta.isLegal()
        } catch (e: Exception) {
            callback?.onRouteFail(RouteResult.Failure.code, e.message)
            removeRouterCallback(callbackId)
            notifyRouteResult(routeCallback, false)
            return
        }

        // Without a session protocol the user counts as logged out, with a null token and null
        // user info.
        val isLogin = getSessionProtocol()?.isUserLogin() ?: false
        val token = getSessionProtocol()?.getToken()
        val userInfo = getSessionProtocol()?.getUserInfo()

        /**
         * 提供登录事件
         */
        if(routeMeta.needLogin && !isLogin){  //1、当目标信息需要登录，但是事实情况是未登录，则进行登录
            // Publishes a start-login request; any result other than success is treated as a
            // cancelled login.
            rxEventComponent
                .publishEvent(IEventRequest.buildEventRequest(ModuleEvent.EVENT_START_LOGIN.eventCode, input = false, type = Boolean::class))
                .subscribe {
                    if (it.eventData?.isSuccess != true) {
                        callback?.onRouteFail(RouteResult.Failure.code, "用户取消了登录")
                        removeRouterCallback(callbackId)
                        notifyRouteResult(routeCallback, false)
                    } else {
                        // Token and user info are read again here so the placeholders get the
                        // values from the new login.
                        execParseInternal(
                            true, getSessionProtocol()?.getToken(), getSessionProtocol()?.getUserInfo(), routeMeta, callback,
                            finishCallback = { success ->
                                removeRouterCallback(callbackId)
                                notifyRouteResult(routeCallback, success)
                            }
                        )
                    }
                }
        } else {    //2、其他直接解析
            execParseInternal(
                isLogin, token, userInfo, routeMeta, callback,
                finishCallback = {
                    removeRouterCallback(callbackId)
                    notifyRouteResult(routeCallback, it)
                }
            )
        }
    }

    /**
     * 功能点
     * 把监听事件和登录流程隔离开
     */
    @LDPProtect
    private fun listenUserLogin(callback:((Boolean) -> Unit)? = null){
        // Declared before assignment so the listener can disable itself after its first event.
        // Login or ThirdPartLogin report true; LoginCancel reports false.
        var eventListen: EventListenProxy? = null
        eventListen = EventListenProxy.buildInstance(
            listOf(UserEvent.Login.eventName to Void::class,
                UserEvent.LoginCancel.eventName to Void::class,
                UserEvent.ThirdPartLogin.eventName to Void::class), object : OnEventListener{
                override fun onEventReceived(eventName: String, data: Any?) {
                    when(eventName){
                        UserEvent.Login.eventName,
                        UserEvent.ThirdPartLogin.eventName -> {
                            callback?.invoke(true)
                        }
                        else -> {
                            callback?.invoke(false)
                        }
                    }
                    eventListen?.disableListen()
                }
            })
        eventListen.enableListen()
    }

    @LDPProtect
    private fun execParseInternal(
        isUserLogin: Boolean,
        token: String?,
        userInfo: String?,
        routerMeta: BannerRouterMeta,
        callback: IRouterCallback?,
        finishCallback:((Boolean) -> Unit)? = null
    ){
        /**
         * 替换RouteURL里面的占位符
         */
        Log.d("toCircle","execParseInternal")
        routerMeta.refreshPlaceHolder(
            isUserLogin = isUserLogin,
            token = token,
            mUserInfo = userInfo)

        /**
         * 路由静默处理，是否需要改成登录方式跳转？
         */
        RxRunUtils.asyncRun({
            /**
             * 拦截器嵌套执行配置
             */
            val latch = CountDownLatch(interceptors.size)
            // The outer latch starts at the interceptor count. Each fireRet counts it down once
            // and finish drains what remains, so the await below ends after the last step. With no
            // interceptors it starts at zero, no result is set, and the route fails as unhandled.
            val routerResult = obtainRouterResult(latch)
            asyncExecBannerRoute(routerMeta, routerResult)
            latch.await()

            //catch ret result
            var isSuccess = false
            // A null result means no interceptor reported Success or Failure; finishCallback still
            // runs, with false.
            routerResult.acquireRet()?.run {
                if(this.isSuccess()){
                    callback?.onRouteSuccess()
                    isSuccess = true
                } else {
                    callback?.onRouteFail(RouteResult.Failure.code, this.message)
                }
            } ?: run {
                callback?.onRouteFail(RouteResult.Failure.code, "路由未处理")
            }

            finishCallback?.invoke(isSuccess)
        })
    }

    /**
     * Walks the interceptors in list order on a background task. While no result exists, each
     * interceptor's onProcess runs on its own task, and the loop blocks until that interceptor
     * calls fireRet, with no timeout. Once a result exists, each remaining interceptor is skipped
     * with fireRet(NotHandle). For example, with three interceptors where the second reports
     * Success, the count goes 3, 2, 1, 0.
     */
    @LDPProtect
    private fun asyncExecBannerRoute(routerMeta: BannerRouterMeta, routerResult: IRouterResult) {
        RxRunUtils.asyncRun({
            interceptors.forEach {
                if (!routerResult.isProcessCompleted()) {
                    RxRunUtils.asyncRun({
                        it.onProcess(routerMeta, routerResult)
                    })
                    routerResult.blockingLooper()
                } else {
                    routerResult.fireRet(ResultType.NotHandle)
                }
            }
            // Drains any count left, so the outer await cannot hang when fewer fireRet calls
            // happened than the starting count.
            routerResult.finish()
        })
    }

    /**
     * The returned object links the interceptor loop and the waiting outer task, holding the
     * result and the per-step latch.
     */
    @LDPProtect
    private fun obtainRouterResult(latchCtl: CountDownLatch): IRouterResult{
        return object : IRouterResult {

            var ret: BannerRouteResult? = null
            var isCompleted = false
            /**
             * One latch per interceptor step, made before the step starts, so a result that comes
             * before the step waits for it is not lost.
             */
            @Volatile
            private var singleCountDown = CountDownLatch(1)

            /**
             * Only Success or Failure store a result and mark completion; any other type just
             * advances. In every case it counts down the outer latch and releases the step waiting
             * in blockingLooper.
             */
            override fun fireRet(ret: ResultType, message: String?) {
                if(ret == ResultType.Success || ret == ResultType.Failure){
                    this.ret = BannerRouteResult(result = ret == ResultType.Success, message = message)
                    this.isCompleted = true
                }
                latchCtl.countDown()
                continueLooper()
            }

            override fun isProcessCompleted(): Boolean {
                return isCompleted
            }

            override fun acquireRet(): BannerRouteResult? {
                return ret
            }

            override fun finish() {
                val cnt = latchCtl.count
                if(cnt > 0){
                    for(i in 0 until cnt){
                        latchCtl.countDown()
                    }
                }
            }

            /**
             * Waits for the current step's fireRet, then installs a fresh latch for the next step.
             */
            override fun blockingLooper() {
                singleCountDown.await()
                singleCountDown = CountDownLatch(1)
            }

            private fun continueLooper(){
                singleCountDown.countDown()
            }
        }
    }

    @LDPProtect
    override fun addInterceptor(interceptor: IRouterInterceptor?): Boolean{
        return if(interceptor == null) false
        else if(interceptors.contains(interceptor)) false
        else {
            interceptors.add(interceptor)
            interceptors.sort()
            true
        }
    }

    @LDPProtect
    override fun removeInterceptor(interceptor: IRouterInterceptor?): Boolean{
        return if(interceptor == null) false
        else if(!interceptors.contains(interceptor)) false
        else {
            interceptors.remove(interceptor)
            interceptors.sort()
            true
        }
    }

}

/**
 * Matches case-sensitively on the enum value, e.g. "wx" gives Weex while "WX" gives null.
 */
internal fun String?.toRouterType(): BannerRouteType? =
    if (this == null) {
        null
    } else {
        BannerRouteType.values().firstOrNull {
            it.value.equals(this, ignoreCase = false)
        }
    }

/**
 * Adds a leading '/' if missing and drops one trailing '/': "a/b/" gives "/a/b", "/" gives an
 * empty string, and "a//" gives "/a/". Null or empty input gives null.
 */
internal fun formatRoutePath(path: String?): String? {
    if (path.isNullOrEmpty()) {
        return null
    }
    val builder = StringBuilder()
    if (!path.startsWith("/")) {
        builder.append("/").append(path)
    } else {
        builder.append(path)
    }
    if (builder.endsWith("/")) {
        builder.deleteCharAt(builder.length - 1)
    }
    return builder.toString()
}
