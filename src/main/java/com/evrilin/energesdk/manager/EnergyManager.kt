package com.evrilin.energesdk.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.evrilin.chargemap.fragment.HHOrderListFragment
import com.evrilin.chargemap.utils.ChannelUtils
import com.evrilin.common.config.Channel
import com.evrilin.common.eventbus.PostTypeEvent
import com.evrilin.common.manager.CommonManager
import com.evrilin.common.manager.ConfigManager
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.user.UserManager
import com.evrilin.common.utils.ButtonUtils
import com.evrilin.common.utils.HHLog
import com.evrilin.common.utils.SharedPreferenceUtils
import com.evrilin.common.utils.SystemUtils
import com.evrilin.common.utils.ToastUtils
import com.evrilin.energesdk.BuildConfig
import com.evrilin.energesdk.bean.LoginResponse
import com.evrilin.energesdk.entrance.AutoProcessorClient
import com.evrilin.energesdk.entrance.LoginAgent
import com.evrilin.energesdk.entrance.LoginListener
import com.evrilin.energesdk.entrance.LoginResponseListener
import com.evrilin.energesdk.entrance.MeepoAutoProcessor
import com.evrilin.energesdk.entrance.MeepoDispatcher
import com.evrilin.energesdk.entrance.MeepoDispatcherBRT
import com.evrilin.energesdk.entrance.RefreshClient
import com.evrilin.energesdk.entrance.RouteCallback
import com.evrilin.energesdk.entrance.ScanChargeCallback
import com.evrilin.energesdk.entrance.SdkLogin
import com.evrilin.energesdk.entrance.SendToCarCallback
import com.evrilin.energesdk.entrance.SendToCarCallbackManager
import com.evrilin.energesdk.entrance.ShowOrderListCallback
import com.evrilin.energesdk.entrance.hasAgreePrivacy
import com.evrilin.energesdk.globalconfig.GlobalConfigManager
import com.evrilin.energesdk.globalconfig.GlobalConfigObserver
import com.evrilin.energesdk.globalconfig.common.CommonConfig
import com.evrilin.energesdk.globalconfig.guide.StationGuideConfig
import com.evrilin.energesdk.http.HeaderConfig
import com.evrilin.energesdk.http.SecretKeyConfig
import com.evrilin.energesdk.loading.LoadingProviderImpl
import com.evrilin.energesdk.meepo.MeepoConfig
import com.evrilin.energesdk.tracker.TrackerConfig
import com.evrilin.energesdk.tracker.TrackerGlobalConfigObserver
import com.evrilin.energesdk.tracker.TrackerUtils
import com.evrilin.library.lifecyclex.ActivityRefer
import com.evrilin.library.lifecyclex.LifecycleListenerAdapter
import com.evrilin.library.lifecyclex.LifecycleX
import com.evrilin.library.meepo.Meepo
import com.evrilin.library.tracker.Tracker
import com.evrilin.library.tracker.runtime.Trackable
import com.evrilin.library.widget.dialog.AlertDialog
import com.evrilin.module.http.common.ConfigProvider
import com.evrilin.module.http.common.HttpManager
import com.evrilin.module.http.config.HttpLogger
import com.evrilin.module.http.encrypt.SecretKeyManager
import com.evrilin.module.http.refreshtoken.RefreshTokenManager
import com.evrilin.socketio.manager.SocketManager
import com.normelio.basework.utils.ActivityHelper
import com.normelio.basework.utils.JsonUtils
import com.normelio.basework.utils.LoadingManager

import io.reactivex.plugins.RxJavaPlugins

import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus

/**
 * EnergySDK中心管理类
 */
@SuppressLint("StaticFieldLeak") // 类中的参数均设定了全局application
object EnergyManager {


    private val TAG = "EnergyManager"

    /**
     * Set only in preInit; reading it earlier throws UninitializedPropertyAccessException, as
     * Kotlin does for any unset lateinit property.
     */
    private lateinit var mApplication: Application
    /**
     * Read and written only inside the synchronized initInternal, so concurrent callers cannot
     * both run the full initialization.
     */
    private var mInitialized: Boolean = false

    /**
     * Host-supplied agent; the dynamic token, the login requests and the privacy-agreement notice
     * all go through it.
     */
    private lateinit var mLoginAgent: LoginAgent

    /**
     * Starts as a default build and is replaced by the one passed to preInit, which also hands it
     * to EvriLinApi.
     */
    private var mConfigManager: ConfigManager = ConfigManager.Builder().build()

    /**
     * Registered in initBusiness; a null reference is ignored, and the background event is tracked
     * only when the activity behind it implements Trackable.
     */
    private val lifecycleAdapter = object : LifecycleListenerAdapter() {

        override fun onBackground(refer: ActivityRefer?) {
            if (refer == null) return
            if (refer.get() is Trackable) {
                TrackerUtils.trackerBackground()
            }
        }
    }

    /**
     * Builds the client the host receives when a route needs login; it keeps the processor's
     * context and route so the interrupted navigation can be resumed after login.
     */
    private fun newAutoProcessorClient(processor: MeepoAutoProcessor): AutoProcessorClient {
        return object : AutoProcessorClient(processor) {
            override fun login(params: HashMap<String, Any>, listener: LoginListener?) {
                // The inherited mProcessor is re-typed here so its context can be passed to
                // SdkLogin.
                val mProcessor = mProcessor as MeepoAutoProcessor
                // 特定渠道且非独立 SDK 时，使用宿主传入的动态 token
                if (ChannelUtils.isZeekr() && !BuildConfig.IS_EVRILIN_SDK) {
                    // Overwrites any "code" the host put in params; a null host token is sent as
                    // an empty string.
                    params.put("code", mLoginAgent.getToken() ?: "")
                }
                val sdkLogin = SdkLogin(false)
                sdkLogin.login(mProcessor.context, params, object : LoginResponseListener {

                    override fun onSuccess(data: LoginResponse) {
                        // The token is cached and the socket started before the host listener
                        // runs, so the host's success handler already sees a stored login.
                        onLoginSuccess(data)
                        val map = hashMapOf<String, String>(
                            "userId" to data.userId
                        )
                        // The host gets only the userId, keyed as "userId".
                        listener?.onSuccess(map)
                        // 自动拉起
                        if (sdkLogin.isAutoProcess()) {
                            // Re-dispatches the processor's stored route, only when SdkLogin
                            // reports auto processing; otherwise the host must call process()
                            // itself.
                            process()
                        }
                    }

                    override fun onFailure(code: String?, message: String?) {
                        // Without a listener the message is shown as a toast, and a null or empty
                        // message shows nothing.
                        if (listener == null) {
                            toast(message)
                        } else {
                            listener.onFailure(code, message)
                        }
                    }
                })
            }

            override fun process() {
                mProcessor.process()
            }
        }
    }

    /**
     * Client used to re-establish an expired session. Success is reported through
     * RefreshTokenManager and EventBus rather than to the host listener; failures go to the
     * listener or a toast.
     */
    private fun newRefreshClient(): RefreshClient {
        return object : RefreshClient() {
            override fun login(params: HashMap<String, Any>, listener: LoginListener?) {
                // Uses the application as context because a refresh can start with no activity
                // involved.
                SdkLogin(false).login(mApplication, params, object : LoginResponseListener {
                    override fun onSuccess(data: LoginResponse) {
                        onRefreshLoginSuccess(data)
                    }

                    override fun onFailure(code: String?, message: String?) {
                        if (listener == null) {
                            toast(message)
                        } else {
                            listener.onFailure(code, message)
                        }
                    }
                })
            }
        }
    }

    /**
     * 预初始化
     */
    @Synchronized
    private fun preInit(
        application: Application,
        configManager: ConfigManager = ConfigManager.Builder().build(),
        loginAgent: LoginAgent
    ) {
        // The fields are assigned before preInitService because it reads mApplication and
        // mLoginAgent.
        mApplication = application
        mConfigManager = configManager
        mLoginAgent = loginAgent
        // 初始化 EvriLinApi
        EvriLinApi.buildSdk().setConfigManager(configManager)
        preInitService()
        Log.d(TAG, "预初始化已完成")
    }

    private fun preInitService() {
        // 设置渠道
        Channel.init(if (TextUtils.equals(BuildConfig.FLAVOR, "official")) {
            Channel.ZEEKR.channelName
        } else {
            BuildConfig.FLAVOR
        })
        // The one SharedPreferenceUtils (socketio's is joined to it) is pointed at the "energysdk"
        // file.
        SharedPreferenceUtils.init(mApplication, "energysdk")
        // 初始化日志
        HHLog.init(BuildConfig.IS_ENERGY_BETA)
        // Both loggers follow the same beta flag, so release builds get the non-beta logging
        // setting.
        HttpLogger.init(BuildConfig.IS_ENERGY_BETA)
        // 初始化Meepo
        Meepo.init(MeepoConfig())
        // 正式版本配置正式环境
        if (!BuildConfig.IS_ENERGY_BETA) {
            // Release builds always store 3, which is EnvValue.PRO, so an environment stored
            // earlier is replaced; beta builds keep whatever changeEnvToDevEnv last stored.
            SharedPreferenceUtils.put("key_url", 3)
        }
        // 初始化HaoHanApi
        EvriLinApi.buildSdk().init(mApplication)
        // 网络请求
        val url = SharedPreferenceUtils.getInt("key_url", 3)
        // 全局的host变量
        HttpManager.init(url)
        // 设置 headers
        ConfigProvider.setHeaderConfig(HeaderConfig(mApplication, mLoginAgent))
        // 设置刷新token
        setRefreshTokenConfig()
        // 设置UserManager
        setUserConfig()
        // loading 管理
        LoadingManager.init(LoadingProviderImpl())
        // RxJava 异常处理
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
        }
    }

    /**
     * 初始化
     */
    fun init(
        application: Application?,
        configManager: ConfigManager = ConfigManager.Builder().build(),
        loginAgent: LoginAgent?
    ) {
        // The !! checks throw a NullPointerException for a null application or agent before
        // preInit stores anything.
        preInit(application!!, configManager, loginAgent!!)
        // Full init runs only in the main process, and only for the RADAR channel or after privacy
        // agreement; otherwise just the preInit state exists until initInternal is called later.
        if ((Channel.current() == Channel.RADAR || hasAgreePrivacy()) && SystemUtils.isMainProcess(application)) {
            initInternal()
        }
    }

    @Synchronized
    internal fun initInternal() {
        // A second call only logs. @Synchronized makes concurrent callers run one after another,
        // so services are started once.
        if (!mInitialized) {
            val start = System.currentTimeMillis()
            // 初始化服务和业务
            initService()
            initBusiness()
            val end = System.currentTimeMillis()
            // Logs the elapsed milliseconds of both steps, for example 1200 − 1000 = 200.
            Log.w(TAG, "init spend: ${end - start}")
            // Set only after both steps return; if either throws, the flag stays false and a later
            // call runs the whole sequence again.
            mInitialized =true
            Log.d(TAG, "初始化已完成")
        } else {
            Log.d(TAG, "已完成初始化")
        }
    }

    /**
     * Registers the secret-key provider, starts tracking and the map, then registers the three
     * global-config observers before calling init() on the config manager.
     */
    private fun initService() {
        // 设置 SecretKey
        SecretKeyManager.init(SecretKeyConfig(mApplication, mLoginAgent))
        // Tracker初始化
        Tracker.start(mApplication, TrackerConfig(mApplication))
        // 初始化地图
        EvriLinApi.buildSdk().initBaiduMap(mApplication)
        // 全局配置相关
        GlobalConfigManager.getInstance()
            .registerObservers(
                mutableListOf<GlobalConfigObserver>(CommonConfig, StationGuideConfig, TrackerGlobalConfigObserver)
            )
            .init()
    }

    /**
     * Runs after initService. It adds the background listener, hooks EvriLinApi's login request to
     * the host, starts the charge map, pay and family-pile modules through routes, opens the
     * socket and sends the init tracking event.
     */
    private fun initBusiness() {
        // 前后台监听
        LifecycleX.global().addLifecycleListener(lifecycleAdapter)
        // 主动调宿主的登录回调
        initNeedLoginListener()
        // 充电地图初始化
        initChargeMap()
        // 初始化pay
        initPay()
        // 用户安居的初始化
        initPileAndWork(mApplication)
        // 初始化socket
        initSocket()
        // 初始化埋点
        TrackerUtils.trackerInit()
    }

    /**
     * 退出应用
     */
    fun exit(context: Context) {
        // The context argument is not used; the exit goes through ActivityHelper.
        ActivityHelper.getInstance().exitApp()
    }

    /**
     * 处理token刷新
     */
    private fun setRefreshTokenConfig() {
        // RefreshTokenManager reads this config whenever it needs the token, headers or refresh
        // URL, or must report a result.
        RefreshTokenManager.getInstance().setRefreshConfig(object : RefreshTokenManager.Config {
            override fun getChannel(): Boolean {
                // Same condition used in the auto-processor login: that channel, in a build that
                // is not the standalone SDK.
                return ChannelUtils.isZeekr() && !BuildConfig.IS_EVRILIN_SDK
            }

            override fun getToken(): String {
                return mLoginAgent.getToken() ?: ""
            }

            override fun getHeaders(): Map<String, String> {
                // Uses the registered header config, or a new one built from the same application
                // and agent if none is registered, to produce headers for the refresh URL.
                return (ConfigProvider.getHeaderConfig() ?: HeaderConfig(
                    mApplication,
                    mLoginAgent
                )).get(getRefreshUrl())
            }

            override fun getRefreshToken(): String {
                // Written by cacheToken and refreshToken; after clearToken it is stored as "", so
                // this returns "".
                return SharedPreferenceUtils.getString("user_refresh_token") ?: ""
            }

            override fun getRefreshUrl(): String {
                // The path is appended straight to the app host string, with no separator added.
                return "${HttpManager.getAppHost()}evrilin-user/oauth/refresh"
            }

            override fun onRefreshed(data: String) {
                // If the response cannot be parsed into LoginResponse, nothing is stored.
                JsonUtils.fromJsonString(data, LoginResponse::class.java)?.let {
                    refreshToken(it)
                }
            }

            override fun onGoLogin() {
                // 清除路由回调
                MeepoDispatcher.clearRouteCallbacks(1, "正在登录中，稍后请重新扫码")
                // 通知刷新登录
                notifyRefreshLogin()
            }

        })
    }

    /**
     * 设置UserManager的相关
     */
    private fun setUserConfig() {
        UserManager.getInstance().setUserConfig(EnergyUserConfig())
    }

    /**
     * 初始化充电地图
     */
    private fun initChargeMap() {
        // Runs the chargeMap action with isHideView set to true during initialization.
        Meepo.build(mApplication, "hh_energy://action/chargeMap/isHideView")
            .param("isHideView", true)
            .navigate()
    }

    /**
     * 初始化pay
     */
    private fun initPay() {
        Meepo.action(mApplication, "hh_energy://action/pay/init")
    }

    /**
     * 初始化家居充模块
     */
    private fun initPileAndWork(application: Application) {
        Meepo.action(application, "hh_energy://action/familyPile/init")
    }

    private fun initNeedLoginListener() {
        // 此处用于主动调宿主的登录回调
        EvriLinApi.buildSdk().setLoginCallback {
            HHLog.d(TAG, "主动调Acme的登录回调：initNeedLoginListener()")
            notifyRefreshLogin()
        }
    }

    /**
     * 通知宿主登录
     */
    internal fun notifyProcessorLogin(context: Context, route: String) {
        HHLog.w(TAG, "notify processor login sdk")
        // Called with the route that needed login; the new client keeps it so process() can
        // dispatch it again after login succeeds.
        mLoginAgent.onLoginSdk(newAutoProcessorClient(MeepoAutoProcessor(context, route)))
    }

    /**
     * 通知宿主刷新登录
     */
    internal fun notifyRefreshLogin() {
        HHLog.w(TAG, "notify refresh login sdk")
        // A new refresh client is created on each call and handed to the host.
        mLoginAgent.onLoginSdk(newRefreshClient())
    }

    /**
     * 通知宿主隐私协议同意状态
     */
    internal fun notifyPrivacyAgreed(agree: Boolean) {
        HHLog.w(TAG, "notify privacy agreed")
        // Passes the agreement flag straight to the host agent.
        mLoginAgent.onCheckPrivacy(agree)
    }

    /**
     * Clears stored credentials and the in-memory token, then closes the socket; the init state
     * and registered services remain.
     */
    fun logout() {
        // 清除 token
        clearToken()
        // 断开 socket
        disconnectSocket()
    }

    /**
     * 登录成功返回数据
     */
    private fun onLoginSuccess(data : LoginResponse) {
        // 缓存 token
        cacheToken(data)
        // 初始化 socket
        initSocket()
    }

    /**
     * 刷新登录成功返回数据
     */
    private fun onRefreshLoginSuccess(data : LoginResponse) {
        // 缓存 token
        cacheToken(data)
        // 通知刷新 token 成功
        RefreshTokenManager.getInstance().notifySuccessByLogin()
        // 同时使用 eventbus 通知
        EventBus.getDefault().post(PostTypeEvent<Any>().apply {
            // Event type 17 is posted with no payload, in addition to the RefreshTokenManager
            // notice; subscribers tell it apart by type.
            type = 17
        })
    }

    /**
     * 缓存 token
     */
    @Synchronized
    private fun cacheToken(data : LoginResponse) {
        // The log masks all token values with "***"; only tokenType, userId and expiresIn appear
        // in clear text.
        val stringBuilder = StringBuilder()
            .append("login data below: \n")
            .append("tokenType: ").append(data.tokenType).append("\n")
            .append("accessToken: ").append("***").append("\n")
            .append("token: ").append("***").append("\n")
            .append("refreshToken: ").append("***").append("\n")
            .append("userId: ").append(data.userId).append("\n")
            .append("expiresIn: ").append(data.expiresIn).append("\n")
        HHLog.d(stringBuilder.toString())
        // All keys are written in one editor and committed synchronously, so readers see either
        // all of the new values or none.
        SharedPreferenceUtils.edit()
            .putString("token_type", data.tokenType)
            .putString("user_refresh_token", data.refreshToken)
            .putString("user_id", data.userId)
            .putString("expires_in", data.expiresIn)
            .putBoolean("key_login_status", true).also {
                if (!ChannelUtils.isZeekr()) { // 该渠道下由每次请求的HeaderConfig动态获取
                    // Stored as "<tokenType> <accessToken>"; for example tokenType "bearer" and
                    // accessToken "a1" give "bearer a1".
                    it.putString("user_token", "${data.tokenType} ${data.accessToken}")
                }
            }
            .commit()

        HHLog.d(TAG, "登录成功")
    }


    /**
     * 刷新token
     */
    @Synchronized
    private fun refreshToken(data: LoginResponse) {
        // Unlike cacheToken, this always writes user_token whatever the channel, also stores
        // scope, and leaves user_id unchanged.
        val stringBuilder = StringBuilder()
            .append("refresh login data below: \n")
            .append("tokenType: ").append(data.tokenType).append("\n")
            .append("accessToken: ").append("***").append("\n")
            .append("token: ").append("***").append("\n")
            .append("refreshToken: ").append("***").append("\n")
            .append("expiresIn: ").append(data.expiresIn).append("\n")
            .append("scope: ").append(data.scope)
        HHLog.d(stringBuilder.toString())
        SharedPreferenceUtils.edit()
            .putString("token_type", data.tokenType)
            .putString("user_token", "${data.tokenType} ${data.accessToken}")
            .putString("user_refresh_token", data.refreshToken)
            .putString("expires_in", data.expiresIn)
            .putString("scope", data.scope)
            .putBoolean("key_login_status", true)
            .commit()

        HHLog.d(TAG, "刷新token成功")
    }

    /**
     * 移除 token
     */
    @Synchronized
    private fun clearToken() {
        // The in-memory token is dropped first. The stored keys are set to "" rather than removed,
        // so readers get empty strings, and the login status becomes false.
        RefreshTokenManager.getInstance().clearCurrentToken()
        SharedPreferenceUtils.edit()
            .putString("user_token", "")
            .putString("user_refresh_token", "")
            .putString("token_type", "")
            .putString("expires_in", "")
            .putString("scope", "")
            .putString("user_id", "")
            .putBoolean("key_login_status", false)
            .commit()
    }

    /**
     * 初始化 SocketIO
     */
    private fun initSocket() {
        // The socket uses EvriLinApi's context, which is set by EvriLinApi init in preInitService.
        SocketManager.getInstance().initSocket(EvriLinApi.buildSdk().context)
    }

    /**
     * 断开 socket
     */
    private fun disconnectSocket() {
        // Pairs with the socket started on login or init.
        SocketManager.getInstance().disconnectSocket()
    }

    /**
     * 切换开发环境
     */
    fun changeEnvToDevEnv(envValue: EnvValue = EnvValue.RELEASE) {
        // Only beta builds switch environments; release builds ignore the call. The stored value
        // survives restarts, because preInitService overwrites it only in release builds.
        if (BuildConfig.IS_ENERGY_BETA) {
            SharedPreferenceUtils.put("key_url", envValue.value)
            // 初始化HaoHanApi
            EvriLinApi.buildSdk().initNetwork()
            // 重新设置 host
            HttpManager.init(envValue.value)
        }
    }

    fun openEvriLinMap(context: Context, listener: CommonManager.CommonListener) {
        // Continues only when ButtonUtils.isFastClick() returns true.
        if (!ButtonUtils.isFastClick()) return
        kotlin.run {
            try {
                // On success the listener gets code 0. On failure the route's message is shown in
                // a dialog. Agreeing runs setUserPopupStatus and then reports code 0. Refusing
                // reports code -1, and when the failure code was 0 it also toasts and opens the
                // map page.
                val routeCallback = object : RouteCallback("hh_energy://action/common/miniPopupInfo") {
                    override fun onSuccess() {
                        // 禁用掉
                        MeepoDispatcher.unregisterRouteCallback(this)
                        listener.callback(hashMapOf("code" to 0))
                    }

                    override fun onFailed(code: Int, message: String?) {
                        // 禁用掉
                        MeepoDispatcher.unregisterRouteCallback(this)
                        showUserMiniPopup(context, message ?: "") {
                            when(it) {
                                0 -> setUserPopupStatus(context) {
                                    listener.callback(hashMapOf("code" to 0))
                                }
                                else -> {
                                    if (code == 0) { // 第三方充电站不可用直接跳转
                                        listener.callback(hashMapOf("code" to -1))
                                        ToastUtils.showShort("第三方充电站不可用")
                                        openEvriLinMap(context)
                                    } else {
                                        listener.callback(hashMapOf("code" to -1))
                                    }
                                }
                            }
                        }
                    }
                }
                // Registered before dispatch so the callback exists when the route reports back.
                MeepoDispatcher.registerRouteCallback(routeCallback)
                openSdk(
                    context,
                    "hh_energy://action/common/miniPopupInfo",
                    true
                )
            } catch (e: Exception) {
                // If setup throws, the exception is only printed and the listener is never called.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports the user's agreement through a second route, guarded by the same fast-click check.
     */
    private fun setUserPopupStatus(context: Context, callback: () -> Unit) {
        if (!ButtonUtils.isFastClick()) return
        kotlin.run {
            try {
                val routeCallback = object : RouteCallback("hh_energy://action/common/userPopupStatus") {
                    override fun onSuccess() {
                        // 禁用掉
                        MeepoDispatcher.unregisterRouteCallback(this)
                        // Success and failure both run the callback, so the caller continues
                        // either way.
                        callback.invoke()
                    }

                    // On failure the callback is still invoked, so the listener in openEvriLinMap
                    // gets the user's agreement.
                    override fun onFailed(code: Int, message: String?) {
                        // 禁用掉
                        MeepoDispatcher.unregisterRouteCallback(this)
                        callback.invoke()
                    }
                }
                // As above, the callback is registered before the route is dispatched.
                MeepoDispatcher.registerRouteCallback(routeCallback)
                openSdk(
                    context,
                    "hh_energy://action/common/userPopupStatus",
                    true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showUserMiniPopup(context: Context?, content: String, callback: (ret: Int) -> Unit) {
        // The !! throws for a null context before any dialog is built.
        AlertDialog.Builder(context!!)
            .setContent(content)
            .setPositive("同意")
            .setNegative("不同意")
            .setNegative(object : AlertDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, view: View) {
                    dialog.dismiss()
                    // Refusing dismisses the dialog and passes -1 to the callback.
                    callback.invoke(-1)
                }
            })
            .setPositive(object : AlertDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, view: View) {
                    dialog.dismiss()
                    // Agreeing dismisses the dialog and passes 0.
                    callback.invoke(0)
                }
            })
            .create()
            .apply {
                // 不允许 cancel
                setCancelable(false)
                // The dialog cannot be cancelled by back or an outside touch, so it closes only
                // through one of the two buttons.
                setCanceledOnTouchOutside(false)
            }
            .show()
    }

    /**
     * 打开充电地图
     */
    fun openEvriLinMap(context: Context) {
        // Plain navigation to the charge map page, with no route callback.
        if (!ButtonUtils.isFastClick()) return
        openSdk(
            context,
            "hh_energy://page/chargeMap/chargeMapHome"
        )
    }

    /**
     * 打开 房间充电点控
     */
    fun openEvriLinFamilyPileControl(context: Context) {
        // Dispatches the family-pile entrance action, gated by the same fast-click check.
        if (!ButtonUtils.isFastClick()) return
        openSdk(
            context,"hh_energy://action/familyPile/showHomePileEntrance"
        )
    }

    /**
     * 充电服务记录
     */
    fun openEvriLinChargeServer(context: Context) {
        // Opens the charge-service records page without a callback.
        if (!ButtonUtils.isFastClick()) return
        openSdk(
            context,
            "hh_energy://page/chargeServer/chargeServerHome"
        )
    }

    fun scanToCharge(context: Context, qrCode: String?, callback: ScanChargeCallback?) {
        try {
            // The encoded route also serves as the callback's key. A null qrCode makes URLEncoder
            // throw; the exception is caught below and reported to the callback as a failure.
            val route = "hh_energy://action/common/scanToCharge?qrCode=${URLEncoder.encode(qrCode, "utf-8")}"
            // For example, qrCode "a b" is form-encoded to "a+b", so the route ends with
            // "qrCode=a+b".
            val routeCallback = object : RouteCallback(route) {
                override fun onSuccess() {
                    // The host callback is notified before the route callback unregisters itself.
                    callback?.onSuccess()
                    // 禁用掉
                    MeepoDispatcher.unregisterRouteCallback(this)
                }

                override fun onFailed(code: Int, message: String?) {
                    callback?.onFailed(code, message)
                    // 禁用掉
                    MeepoDispatcher.unregisterRouteCallback(this)
                }
            }
            MeepoDispatcher.registerRouteCallback(routeCallback)
            openSdk(
                context,
                route,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions raised during setup reach the host as code -1 with the exception's
            // message.
            callback?.onFailed(-1, e.message)
        }
    }

    /**
     * On success the host receives a new HHOrderListFragment; on failure it receives null, so the
     * host must handle a null fragment.
     */
    fun showOrderList(context: Context, callback: ShowOrderListCallback?) {
        val routeCallback = object : RouteCallback("hh_energy://action/common/showOrderList") {
            override fun onSuccess() {
                callback?.showOrderListFragment(HHOrderListFragment())
                // 禁用掉
                MeepoDispatcher.unregisterRouteCallback(this)
            }

            override fun onFailed(code: Int, message: String?) {
                callback?.showOrderListFragment(null)
                // 禁用掉
                MeepoDispatcher.unregisterRouteCallback(this)
            }
        }
        MeepoDispatcher.registerRouteCallback(routeCallback)
        openSdk(
            context,
            "hh_energy://action/common/showOrderList",
            true
        )
    }

    fun checkChargeOrderScan(context: Context, block: () -> Unit) {
        val routeCallback = object : RouteCallback("hh_energy://action/common/checkChargeOrderScan") {
            override fun onSuccess() {
                // The block runs only on success; failure just unregisters the callback, and the
                // caller is not told.
                block()
                // 禁用掉
                MeepoDispatcher.unregisterRouteCallback(this)
            }

            override fun onFailed(code: Int, message: String?) {
                // 禁用掉
                MeepoDispatcher.unregisterRouteCallback(this)
            }
        }
        MeepoDispatcher.registerRouteCallback(routeCallback)
        // Dispatched through openSdkBRT, so FragmentActivity contexts take the BRT path.
        openSdkBRT(
            context,
            "hh_energy://action/common/checkChargeOrderScan"
        )
    }

    /**
     * 注册去充电回调
     */
    fun registerSendToCarCallback(callback: SendToCarCallback?) {
        // Delegates to SendToCarCallbackManager, which keeps the callback.
        SendToCarCallbackManager.registerSendToCarCallback(callback)
    }

    /**
     * 注销充电回调
     */
    fun unregisterSendToCarCallback() {
        SendToCarCallbackManager.unregisterSendToCarCallback()
    }

    /**
     * These numbers are what the "key_url" preference stores and what HttpManager.init receives;
     * preInitService's default of 3 is PRO.
     */
    enum class EnvValue(val value: Int) {
        DEV(0), RELEASE(1), PRE(2), PRO(3)
    }

    fun openSdkBRT(context: Context?, route: String) {
        // A FragmentActivity uses the BRT dispatcher; any other context, including null, goes to
        // openSdk, which shows a toast for null.
        when (context) {
            is FragmentActivity -> MeepoDispatcherBRT.brt(context, route)
            else -> openSdk(context, route)
        }
    }

    fun openSdk(context: Context?, uri: String?, hasCallback: Boolean = false) {
        // A null context, or a null or empty uri, shows a toast and dispatches nothing.
        if (context == null || uri.isNullOrEmpty()) {
            toast("参数不能为空")
        } else {
            kotlin.run {
                try {
                    // hasCallback tells the dispatcher a RouteCallback for this uri was
                    // registered; dispatch exceptions are only printed.
                    MeepoDispatcher.dispatch(context, uri, hasCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 微信小程序配置
     */
    fun getWeChatMiniProgramConfig(
        context: Context,
        jumpSceneType: String = "BIND",
        listener: CommonManager.CommonListener
    ) {
        // The listener is handed to CommonManager before dispatch, so the route's result has
        // somewhere to go.
        registerCommonListener(listener)
        // jumpSceneType is inserted into the query string as given, for example "BIND" gives
        // "...?jumpSceneType=BIND".
        openSdk(context, "hh_energy://action/energySDK/getWechatConfigRoutePath?jumpSceneType=${jumpSceneType}")
    }

    /**
     * 注册小程序回调
     */
    fun registerCommonListener(callback: CommonManager.CommonListener) {
        Log.e("****","registerCommonListener------------$callback")
        CommonManager.buildSdk().setCommonListener(callback)
    }

    private fun toast(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        // Uses the application context, so it works without an activity; it needs preInit to have
        // set mApplication.
        Toast.makeText(mApplication, message, Toast.LENGTH_SHORT).show()
    }

    fun changeEnvToDevEnv() = when {
        // The no-argument overload switches beta builds to RELEASE (1); in other builds it does
        // nothing.
        BuildConfig.IS_ENERGY_BETA -> changeEnvToDevEnv(EnvValue.RELEASE)
        else -> Unit
    }
}
