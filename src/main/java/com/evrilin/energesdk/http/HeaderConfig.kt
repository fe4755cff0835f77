/*
 * Builds the common headers for each HTTP call from device, app, channel and network details, plus
 * a fresh random requestId. An Authorization header with the login agent's token is added only
 * when three things hold: a relative URL is given, it matches none of the login, refresh, registry
 * or SMS paths, and the token is non-empty. A Zeekr origin marker is added for builds that are not
 * the EvriLin SDK.
 */
package com.evrilin.energesdk.http

import android.app.Application
import android.os.Build
import com.evrilin.chargemap.utils.ChannelUtils
import com.evrilin.common.config.Channel
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.PhoneUtils
import com.evrilin.common.utils.SystemUtils
import com.evrilin.energesdk.BuildConfig
import com.evrilin.energesdk.entrance.LoginAgent
import com.evrilin.module.http.common.ConfigProvider
import com.normelio.basework.utils.NetWorkUtils
import com.ut.device.UTDevice
import java.util.UUID

class HeaderConfig(private val mApplication: Application, private val mLoginAgent: LoginAgent) : ConfigProvider.HeaderConfig {

    /**
     * 根据url动态处理授权请求头
     */
    private val ignoreTokenApi = arrayOf("oauth/sdk/login", "oauth/login", "oauth/refresh", "oauth/registry", "oauth/sendSms")

    override fun get(relativeUrl: String?): MutableMap<String, String> {
        val headers = hashMapOf<String, String>()
        headers["channelId"] = Channel.current().channelId
        headers["sourceCode"] = "1"
        headers["deviceType"] = "ANDROID"
        headers["deviceCode"] = UTDevice.getUtdid(mApplication)
        // Falls back to the fixed version string when the app version name is null.
        headers["version"] = SystemUtils.getAppVersionName(mApplication) ?: "1.0.10.10"
        headers["sdkVersion"] = "1.0.10.10"
        headers["system"] = Build.VERSION.RELEASE
        headers["appUser"] = EvriLinApi.buildSdk().configManager.appUser
        headers["appId"] = "YOUR_APP_ID"
        // Sends an empty string when the network type is null.
        headers["network"] = NetWorkUtils.getNetworkType(mApplication) ?: ""
        headers["operator"] = PhoneUtils.getNetworkOperator(mApplication)
        headers["device"] = "${Build.MANUFACTURER} ${Build.PRODUCT}"
        // A new UUID is made on each call, so every request carries a distinct id.
        headers["requestId"] = UUID.randomUUID().toString()

        // A null relativeUrl never gets an Authorization header.
        if (relativeUrl != null && !ignoreToken(relativeUrl)) {
            val token = mLoginAgent.getToken()
            if (!token.isNullOrEmpty()) {
                headers["Authorization"] = token
            }
        }
        // Zeekr builds that are not the EvriLin SDK mark their requests with their origin.
        if (ChannelUtils.isZeekr() && !BuildConfig.IS_EVRILIN_SDK) {
            headers["request-original"] = "zeekr-app"
        }

        return headers
    }

    /**
     * Returns true as soon as one entry is a substring of url. For example,
     * "api/oauth/refresh?x=1" matches "oauth/refresh".
     */
    private fun ignoreToken(url: String): Boolean {
        ignoreTokenApi.forEach {
            if (url.contains(it)) {
                return true
            }
        }
        return false
    }
}
