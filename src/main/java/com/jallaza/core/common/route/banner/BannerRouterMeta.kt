/*
 * Holds one parsed route: its type, host path or target URL, login flag, optional event, extra
 * parameters and Weex domain details. The nested Builder gathers the values, and create copies
 * them onto a fresh instance. setRouteType derives a fixed host path for non-native types, while
 * setNativeRoutePath forces the Native type. After building, refreshPlaceHolder swaps ${key}
 * markers for session data, and isLegal throws when the type is unset or its required path or URL
 * is empty.
 */
package com.jallaza.core.common.route.banner

import com.jallaza.core.common.util.ParseUtil
import com.jallaza.sweet.lib.common.util.base.ICheckable

class BannerRouterMeta : ICheckable {
    /**
     * Left uninitialized when the builder had no type; isLegal tests this with isInitialized
     * before reading it.
     */
    lateinit var routeType: BannerRouteType

    var routeUrl: String? = null

    var routePath: String? = null

    @get:JvmName("isNeedLogin")
    var needLogin: Boolean = false

    var eventBundle: EventBundle? = null

    /**
     * create assigns the builder's own map object here, so placeholder replacement edits that same
     * map in place.
     */
    lateinit var extraParams: MutableMap<String, String?>

    var domainName: String = ""

    var crossRepository: Boolean = false

    /**
     * Does nothing when the user is logged out. When logged in, token must be non-null because of
     * the !! below. If the parsed user info or any of its fields is null, the matching markers are
     * left in place.
     */
    fun refreshPlaceHolder(
        isUserLogin: Boolean,
        token: String?,
        mUserInfo: String?,
    ) {
        if (isUserLogin) {
            tryReplace("token", token!!)
            val userInfo = ParseUtil.safetyParse(mUserInfo, UserInfo::class)
            tryReplace("mobile", userInfo?.mobile)
            tryReplace("userId", userInfo?.userId)
            tryReplace("nickName", userInfo?.nickName)
        }
    }

    /**
     * Replaces every occurrence of the ${key} marker in routeUrl and in each extra parameter
     * value. For example, key token with value abc turns "...?t=${token}" into "...?t=abc".
     * Entries are updated through setValue, so keys and order stay unchanged.
     */
    private fun tryReplace(key: String, value: String?) {
        if (value == null) {
            return
        }

        if (!routeUrl.isNullOrEmpty() && isMatchPlaceHolderPattern(routeUrl!!, key)) {
            routeUrl = routeUrl!!.replace(String.format("\${%1\$s}", key), value)
        }
        for (entry in extraParams.entries) {
            if (isMatchPlaceHolderPattern(entry.value, key)) {
                entry.setValue(entry.value?.replace(String.format("\${%1\$s}", key), value))
            }
        }
    }

    private fun isMatchPlaceHolderPattern(target: String?, key: String): Boolean =
        target?.contains(String.format("\${%1\$s}", key), false) == true

    /**
     * Never returns false: a failing check throws IllegalStateException, and parse forwards its
     * message to the route callback. Native needs routePath; every other type needs routeUrl.
     */
    override fun isLegal(): Boolean {
        if (!::routeType.isInitialized) {
            throw IllegalStateException("路由类型为空或非法")
        }
        if (routeType == BannerRouteType.Native) {
            if (routePath.isNullOrEmpty()) {
                throw IllegalStateException("指定native时，路由path不能为空")
            }
        } else {
            if (routeUrl.isNullOrEmpty()) {
                throw IllegalStateException("指定${routeType}类型时，routeUrl参数不能为空")
            }
        }
        return true
    }

    class Builder {
        private var routeType: BannerRouteType? = null
        private var routePath: String? = null
        private var needLogin: Boolean = false
        private var eventBundle: EventBundle? = null
        private var routeUrl: String? = null
        private var extraParams: MutableMap<String, String?> = mutableMapOf()
        private var domainName: String = ""
        private var crossRepository: Boolean = false

        /**
         * Native leaves routePath untouched. Weex maps to /weex/host, H5 and LOCAL to /h5/host,
         * and JS to /webview/webview, replacing any path set before.
         */
        fun setRouteType(type: BannerRouteType): Builder {
            routeType = type
            if (routeType == BannerRouteType.Weex) {
                routePath = "/weex/host"
            } else if (routeType == BannerRouteType.H5) {
                routePath = "/h5/host"
            } else if (routeType == BannerRouteType.JS) {
                routePath = "/webview/webview"
            } else if (routeType == BannerRouteType.LOCAL) {
                routePath = "/h5/host"
            }
            return this
        }

        @Suppress("UNUSED")
        fun crossWeexResourceRepository(cross: Boolean): Builder {
            this.crossRepository = cross
            return this
        }

        /**
         * Normalizes the path, e.g. "home/" becomes "/home"; a null or empty path stays null,
         * which isLegal later rejects.
         */
        fun setNativeRoutePath(routePath: String?): Builder {
            routeType = BannerRouteType.Native
            this.routePath = formatRoutePath(routePath)
            return this
        }

        fun setNeedLogin(needLogin: Boolean): Builder {
            this.needLogin = needLogin
            return this
        }

        fun setFireEvent(eventBundle: EventBundle?): Builder {
            this.eventBundle = eventBundle
            return this
        }

        fun setRouteURL(url: String?): Builder {
            this.routeUrl = url
            return this
        }

        fun addExtraParam(key: String, value: String?): Builder {
            this.extraParams[key] = value
            return this
        }

        fun setDomainName(domainName: String): Builder {
            this.domainName = domainName
            return this
        }

        /**
         * The type is copied only when one was set, so a builder without a type yields a meta
         * whose isLegal throws.
         */
        fun create(): BannerRouterMeta {
            return BannerRouterMeta().also { meta ->
                with(meta) {
                    this@Builder.routeType?.also {
                        this.routeType = it
                    }
                    this.needLogin = this@Builder.needLogin
                    this.routePath = this@Builder.routePath
                    this.extraParams = this@Builder.extraParams
                    this.eventBundle = this@Builder.eventBundle
                    this.routeUrl = this@Builder.routeUrl
                    this.domainName = this@Builder.domainName
                    this.crossRepository = this@Builder.crossRepository
                }
            }
        }
    }
}
