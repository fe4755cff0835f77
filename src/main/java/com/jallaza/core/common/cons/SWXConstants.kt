/*
 * Collects string constants for Weex and H5 routing: route paths, Bundle and BridgeParam key
 * names, x- prefixed key names and event codes, plus one mutable timestamp. Most values are const
 * and inlined into callers at compile time, so changing a string changes what every caller sends
 * or matches only after those callers recompile. The nested H5RouteConf and WeexRouteConf objects
 * reuse names from Constants but differ in places, such as the H5 URL key value.
 */
package com.jallaza.core.common.cons

/**
 * 统一常量声明
 */
object SWXConstants {

    const val ROUTE_PATH_WEEX_HOST_FINGERPRINT = "/weex/fingerprint"

    const val ROUTE_PATH_WEEX_HOST_PRIVACY_SETTING = "/urlSafeCkehk/View"

    const val ROUTE_PATH_JALLATEC_OWNER_SERVICE = "/jallatec/JallatecOwnerService"

    /**
     * Has the same value as WeexRouteConf.ROUTE_PATH_WEEX_HOST below and as
     * Constants.WeexRouteConf, so all of them match the same route.
     */
    const val ROUTE_PATH_WEEX_HOST = "/weex/host"

    const val ROUTE_PATH_WEEX_HOST_DIALOG = "/weex/host/dialog"

    const val ROUTE_PATH_WEEX_HOST_APP = "/weex/host/app"

    const val ROUTE_PATH_WEEX_FRAGMENT = "/weex/fragment"

    const val ROUTE_PATH_WEEX_EMPTY = "/weex/fragment/empty"

    const val ROUTE_PATH_WEEX_HOST_EMPTY = "/weex/host/empty"

    const val ROUTE_PATH_FRAGMENT_HOST = "/weex/native/fragment"

    const val ROUTE_PATH_FRAGMENT_HOST_V4 = "/weex/native/fragment/v4"

    const val ROUTE_PATH_WEEX_DEMO = "/weex/demo"

    const val ROUTE_PATH_WEEX_FRAME_DEMO = "/weex/demo/frame"

    const val ROUTE_PATH_LOGGER_DEMO = "/weex/demo/logger"

    // 轻应用的打开路由
    const val ROUTE_PATH_WEEX_HOST_APPLET = "/weex_mapp/index"

    // 原生路由demo
    const val ROUTE_PATH_NATIVE_ROUTE_DEMO = "/weex/demo/route"

    //键盘demo
    const val ROUTE_PATH_WEEX_KEYBOARD_DEMO = "/weex/demo/keyboard"

    const val ROUTE_PATH_WEEX_DISPATCH = "/weex/dispatch"

    const val ROUTE_PATH_WEEX_LOADING = "/weex/host/loading"

    const val ROUTE_PATH_BANNER_DISPATCH = "/weex/banner/dispatch"

    // 新框架 weex host
    const val ROUTE_PATH_NEW_WEEX_HOST = "/swweex/host"

    const val WEEX_TAG = "SWX_Preload"

    /**
     * This is the only mutable member here. It is a plain var with no synchronization, and it
     * stays at 0 until some caller assigns it.
     */
    var pageStartTime = 0L

    /**
     * Adds ROUTE_PATH_WEBVIEW_HOST beyond the paths that Constants.H5RouteConf defines.
     */
    object H5RouteConf {
        const val ROUTE_PATH_H5_HOST = "/h5/host"
        const val ROUTE_PATH_H5_FRAGMENT = "/h5/fragment"
        const val ROUTE_PATH_WEBVIEW_HOST = "/webview/webview"
        /**
         * This value differs from Constants.H5RouteConf.H5_INDEX_URL, so code that writes and
         * reads the H5 URL must take the key from the same object.
         */
        const val H5_INDEX_URL = "key_web_url"
    }

    object WeexRouteConf {
        const val ROUTE_PATH_WEEX_HOST = "/weex/host"
        const val ROUTE_PATH_WEEX_HOST_APP = "/weex/host/app"
        const val ROUTE_PATH_WEEX_FRAGMENT = "/weex/fragment"

        const val WEEX_INDEX_URL = "weex_index_url"
    }

    /**
     * Writers and readers must use the same constant. Most values carry the extra_key_ prefix, but
     * some do not, such as path and originalUrl.
     */
    object Bundle {

        const val KEY_ROUTE_PATH = "path"

        /**
         * 内部weex app展示
         */
        const val EXTRA_KEY_NAME_LOCAL_WEEX_URL = "extra_key_weex_local_url"

        /**
         * main界面戳一戳中心各tab对应的根路由
         */
        const val EXTRA_KEY_NAME_WEEX_MAIN_TAB_FRAGMENT = "extra_key_weex_main_tab_fragment"

        /**
         * 该中心的主路由路径
         */
        const val EXTRA_KEY_NAME_WEEX_MAIN = "extra_key_weex_main"

        /**
         * 该中心的实际路由地址
         */
        const val EXTRA_KEY_NAME_WEEX_URL = "extra_key_weex_url"

        /**
         * 该中心的路由
         */
        const val EXTAR_KEY_NAME_WEEX_ROUTE = "extra_key_route"

        /**
         * 具体模式
         */
        const val EXTRA_KEY_NAME_WEEX_MODE = "extra_key_weex_mode"

        /**
         * Weex内容
         */
        const val EXTRA_KEY_NAME_WEEX_CONTENT = "extra_key_weex_content"

        /**
         * 弹框容器ID
         */
        const val EXTRA_KEY_NAME_WEEX_CONTAIN_ID = "extra_key_weex_container_id"

        /**
         * Weex是否隐藏Loading框
         */
        const val EXTRA_KEY_NAME_WEEX_LOADING_HIDE = "extra_key_weex_loading_hide"


        /**
         * Weex加载页面加载Loading样式
         * */
        const val EXTRA_KEY_NAME_WEEX_LOADING_OPTION = "extra_key_weex_loading_page_option"


        /**
         * Weex底部距离底部距离
         */
        const val EXTRA_KEY_NAME_WEEX_BOTTOM_MARGIN = "extra_key_weex_margin_bottom"

        /**
         * 是否启用offline资源
         */
        const val EXTRA_KEY_NAME_USE_OFFLINE_RESOURCE = "extra_key_weex_use_off_resource"

        /**
         * 导航属性取值
         */
        const val EXTRA_KEY_NAME_NAVI_ATTRS = "extra_key_navi_attrs"

        /**
         * 观察者值
         */
        const val EXTRA_KEY_NAME_OBSERVER_ID = "extra_key_observer_id"

        const val EXTRA_KEY_NAME_WEEX_BIOMETRIC_CHANNEL_MODULE = "extra_key_biometric_channel_module"

        const val EXTRA_KEY_NAME_WEEX_SETTING_TO_BIOMETRIC = "extra_key_setting_to_biometric"

        const val EXTRA_KEY_NAME_WEEX_BACKGROUD_TO_BIOMETRI_RECOGNIZE = "extra_key_backgroud_to_biometric"

        const val EXTRA_KEY_NAME_WEEX_BIOMETRIC_FUNCITON_MODULE = "extra_key_biometric_function_module"

        //需要打开安卓hook
        const val EXTRA_KEY_OPEN_ANDROID_WORKAROUND = "extra_key_open_android_workaround"

        const val EXTRA_KEY_ORIGINALlURL = "originalUrl"

        /**
         * 轻应用tag
         */
        const val EXTRA_KEY_NAME_APPLET_TAG = "extra_key_applet_tag"

        /**
         * 轻应用主路由
         */
        const val EXTRA_KEY_NAME_APPLET_MAIN = "extra_key_applet_main"

        /**
         * 是否启用摄像头
         */
        const val EXTRA_KEY_CAMERA_ENABLE= "extra_key_camera_enable"

    }

    /**
     * These keys mostly mirror Bundle keys but use different strings. For example,
     * WEEX_CONTAINER_ID is container_id, while Bundle uses extra_key_weex_container_id, so the two
     * sets are not interchangeable.
     */
    object BridgeParam {
        /**
         * Same string as WeexRouteConf.WEEX_INDEX_URL, so both name the same key.
         */
        const val WEEX_INDEX_URL = "weex_index_url"
        const val WEEX_MODE = "weex_mode"
        const val WEEX_LOAD_BACKGROUND_COLOR = "load_backgroundColor"
        const val WEEX_CONTAINER_ID = "container_id"
        const val WEEX_NAVI_ATTRS = "weex_navi_info"
        const val WEEX_INSTANCE_ID = "weex_instance_id"
        const val WEEX_CONTENT = "weex_content_info"
        const val WEEX_USE_OFFLINE = "weex_use_offline"
        const val WEEX_PAGE_LOADING_HIDE = "hide_loading"
        const val WEEX_PAGE_LOADING_OPTION = "loading_page_option"
        const val WEEX_MODULE_LOADING_HIDE = "loading_module_hide"
        const val WEEX_MODULE_LOADING_ID = "loading_module_id"
    }

    /**
     *  App跳转不同场景使用 H5、WeeX
     */
    const val WEEX_TYPE_APP = "app"

    /**
     *  App打开轻应用
     */
    const val WEEX_TYPE_APPLET = "applet"

    /**
     * These values are matched literally, so case and hyphens must stay exactly as written, for
     * example x-appEnv.
     */
    const val KEY_NAME_CORDOVA_MODULES = "x-cordova-modules"
    const val KEY_NAME_WEEX_MODULES = "x-weex-modules"
    const val KEY_NAME_APP_ENV = "x-appEnv"
    const val KEY_NAME_APP_BUILD_TYPE = "x-buildType"
    const val KEY_NAME_PUSH_DEVICE_ID = "x-push-deviceId"

    /**
     * weex跳转app设置弹出层的事件分发
     */
    enum class ModuleEventInvoke(val eventCode: String) {
        /**
         * weex页面弹出全局弹窗，点击时，回到首页(关闭弹窗)
         */
        NORMELIO_POP_MAIN("normelio_pop_to_main"),

        /**
         * 跳转到商城首页
         */
        NORMELIO_REDIRECT_CAR_MALL("normelio_switch_to_carMall")

    }
}
