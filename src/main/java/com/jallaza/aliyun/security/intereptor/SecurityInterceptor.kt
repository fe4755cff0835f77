/*
 * Adds a device-and-environment security header to OkHttp requests that opt in through the
 * use_security header. When that header parses to true and no sweet_security_info value is
 * present, intercept blocks while RxSecurity gathers device and environment details. It merges
 * them with the app version and SDK token into one map, serialises the map with fastjson, escapes
 * it to printable ASCII through encodeHeadInfo and attaches it as sweet_security_info. A copy
 * without the token goes to SWLogReport, and the opt-in header is dropped before the request is
 * passed on. Any other request is forwarded with its headers as they were.
 */
package com.jallaza.aliyun.security.intereptor

import android.util.Log
import com.alibaba.fastjson.JSON
import com.jallaza.aliyun.security.SecuritySdkInitializer
import com.jallaza.aliyun.security.dev.RxSecurity
import com.jallaza.aliyun.security.dev.SecurityAppManager
import com.jallaza.aliyun.security.dev.entity.AppDeviceInfo
import com.jallaza.aliyun.security.dev.entity.EnvironmentInfo
import com.jallaza.normelio.kit.log.SWLogReport
import com.jallaza.sweet.lib.common.log.LogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class SecurityInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The builder is a copy of the incoming request, so header edits below change only the
        // forwarded request, and a request that skips the block below goes out with its headers
        // intact, use_security included.
        val builder = originalRequest.newBuilder()
        val requestSecurity =
            safeParseBoolean(originalRequest.header(HEADER_PARAM_REQUIRE_SECURITY))
        val securityInfo = originalRequest.header(HEADER_PARAM_SECURITY_INFO)
        // A request that already carries sweet_security_info is left alone, so nothing is
        // collected again and its use_security header is not removed.
        if (requestSecurity) {
            if (securityInfo.isNullOrEmpty()) {
                val start = System.currentTimeMillis()
                LogUtil.t("SecurityInterceptor").d("getSecurityInfo startTime ms")
                val headFields = mutableMapOf<String, String>()

                val appVersion = SecurityAppManager.getInstance().versionName
                headFields[HEADER_PARAM_APP_VERSION] = appVersion

                // Only the version lookup falls between start and here, so this figure measures
                // that lookup alone.
                val tokenCost = System.currentTimeMillis() - start
                LogUtil.t("SecurityInterceptor").d("getdeviceToken coast time = $tokenCost ms")

                val securityInfoStart: Long = System.currentTimeMillis()
                // blockingFirst holds the calling OkHttp thread until each collector emits its
                // first item, and the casts expect those items to be AppDeviceInfo and
                // EnvironmentInfo.
                val securityBean =
                    RxSecurity.getInstance().collectDeviceInfo().blockingFirst() as AppDeviceInfo
                val envInfo: EnvironmentInfo =
                    RxSecurity.getInstance().collectEnvInfo().blockingFirst() as EnvironmentInfo
                // This runs after appVersion is set and before the device fields, so any later
                // assignment below to the same key replaces what it added.
                RxSecurity.getInstance().addFields(headFields)
                headFields["isRoot"] =
                    securityBean.root
                headFields["appSignature"] = securityBean.packageSign
                headFields["channel"] = securityBean.channel
                headFields["screenResolution"] =
                    securityBean.screenResolution
                val securityInfoCost = System.currentTimeMillis() - securityInfoStart
                LogUtil.t("SecurityInterceptor").d("getSecurityInfo coast time = $securityInfoCost ms")
                securityBean?.let {
                    val brand = it.brand
                    val model = it.model
                    val imei = it.imei
                    val imsi = it.imsi
                    val os = it.os
                    val os_version = it.os_version
                    if (!brand.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_BRAND] = brand
                    }
                    if (!model.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_model] = model
                    }
                    if (!imsi.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_IMSI] = imsi
                    }
                    headFields["geelyDeviceId"] = it.geelyDeviceId
                    if (!imei.isNullOrEmpty()) {
                        // The IMEI goes out as a plain request header rather than inside the JSON.
                        builder.addHeader(HEADER_PARAM_IMEI, imei)
                    }
                    // The map's os entry is always the literal "android"; the collected os value
                    // goes into the separate os header and the osVersion key, while os_version
                    // becomes androidVersion.
                    headFields[HEADER_PARAM_OS] = "android"

                    if (!os.isNullOrEmpty()) {
                        builder.addHeader(HEADER_PARAM_OS, os)
                        headFields[HEADER_PARAM_OS_VERSION] = os
                    }
                    if (!os_version.isNullOrEmpty()) {
                        headFields["androidVersion"] = os_version
                    }
                }
                envInfo?.let {
                    val networktype = it.networktype
                    val ip = it.ip
                    val wifi_name = it.wifi_name
                    val wifi_signal_level = it.wifi_signal_level
                    val is_lbs_enabled = it.is_lbs_enabled
                    val lbs_latitude = it.lbs_latitude
                    val lbs_longitude = it.lbs_longitude
                    if (!networktype.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_NETWORKTYPE] = networktype
                    }
                    if (!ip.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_IP] = ip
                    }
                    if (!wifi_name.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_WIFI_NAME] = wifi_name
                    }
                    if (!wifi_signal_level.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_WIFI_SIGNAL_LEVEL] = wifi_signal_level
                    }
                    if (!is_lbs_enabled.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_IS_LBS_ENABLED] = is_lbs_enabled
                    }
                    // Unlike the other environment fields, latitude and longitude are always
                    // present in the map and are set to an empty string when unknown.
                    if (!lbs_latitude.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_LBS_LATITUDE] = lbs_latitude
                    } else {
                        headFields[HEADER_PARAM_LBS_LATITUDE] = ""
                    }
                    if (!lbs_longitude.isNullOrEmpty()) {
                        headFields[HEADER_PARAM_LBS_LONGITUDE] = lbs_longitude
                    } else {
                        headFields[HEADER_PARAM_LBS_LONGITUDE] = ""

                    }
                }
                // If the token lookup or serialisation throws, the error is logged and reported
                // and the request continues without sweet_security_info.
                try {
                    headFields[HEADER_PARAM_SECURITY_TOKEN] = SecuritySdkInitializer.getInstance().geeToken
                    val headInfo = JSON.toJSONString(headFields)
                    headInfo?.let {
                        builder.addHeader(HEADER_PARAM_SECURITY_INFO, encodeHeadInfo(headInfo))
                        // the device token stays out of the report
                        val reportInfo = JSON.toJSONString(headFields - HEADER_PARAM_SECURITY_TOKEN)
                        SWLogReport.t("SecurityInterceptor")
                            .report(Log.INFO, "$HEADER_PARAM_SECURITY_INFO $reportInfo")
                    }
                } catch (e: Exception) {
                    LogUtil.t("SecurityInterceptor").d("parse securityInfo to json error msg = ${e.message}")
                    SWLogReport.t("SecurityInterceptor").report(Log.INFO, "parse securityInfo to json error msg = ${e.message}")
                }
                // This runs whether or not the header was attached, so the server never receives
                // the use_security flag for requests handled here.
                builder.removeHeader(HEADER_PARAM_REQUIRE_SECURITY)
            }
        }

        return chain.proceed(builder.build())
    }


    private fun encodeHeadInfo(headInfo: String): String {
        val sb = StringBuffer()
        val length = headInfo.length
        for (i in 0 until length) {
            val c = headInfo[i]
            // 判断是否是ASCII字符,如果是,直接添加到结果字符串,
            // 如果不是,将unicode编码拼接到结果字符串
            if (c.toInt() > 31 && c.toInt() < 127) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
        }
        return sb.toString()
    }


    /**
     * Replaces any existing values of key with a single value. A null or empty value leaves the
     * builder untouched, and an exception from OkHttp's header checks is printed instead of
     * thrown.
     */
    private fun saveAddHeader(builder: Request.Builder, key: String, value: String?) {
        try {
            if (value.isNullOrEmpty()) return
            builder.removeHeader(key)
            builder.addHeader(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Kotlin's String.toBoolean gives true only for "true" in any letter case, so "TRUE" enables
     * security while "1", "yes" or a missing header give false.
     */
    private fun safeParseBoolean(requireToken: String?): Boolean {
        return try {
            requireToken?.toBoolean() ?: false
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * Opt-in header read by intercept; its value is compared as a boolean, and the header is
         * removed before the request leaves.
         */
        const val HEADER_PARAM_REQUIRE_SECURITY = "use_security"
        const val HEADER_PARAM_APP_VERSION = "appVersion"
        /**
         * Header carrying the escaped JSON; if it is already present on an incoming request,
         * intercept skips collection.
         */
        const val HEADER_PARAM_SECURITY_INFO = "sweet_security_info"
        /**
         * Map key for the SDK token, which goes into the header JSON but is stripped from the
         * logged report.
         */
        const val HEADER_PARAM_SECURITY_TOKEN = "deviceToken"
        const val HEADER_PARAM_BRAND = "brand"
        const val HEADER_PARAM_model = "model"
        const val HEADER_PARAM_IMEI = "imei"
        const val HEADER_PARAM_IMSI = "imsi"
        const val HEADER_PARAM_OS = "os"
        const val HEADER_PARAM_OS_VERSION = "osVersion"
        const val HEADER_PARAM_MAC = "mac"
        const val HEADER_PARAM_IP = "ip"
        const val HEADER_PARAM_NETWORKTYPE = "networkType"
        const val HEADER_PARAM_WIFI_NAME = "wifiName"
        const val HEADER_PARAM_WIFI_MAC = "wifiMac"
        const val HEADER_PARAM_WIFI_SIGNAL_LEVEL = "wifiSignalLevel"
        const val HEADER_PARAM_IS_LBS_ENABLED = "isLbsEnabled"
        const val HEADER_PARAM_LBS_LATITUDE = "lbsLatitude"
        const val HEADER_PARAM_LBS_LONGITUDE = "lbsLongitude"

    }
}
