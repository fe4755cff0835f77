/*
 * Gathers app, device, network and location details into one flat string map and serializes it to
 * JSON with fastjson. A lazily created singleton holds no state of its own, and init should run
 * before generateSecurityInfo so the SDK that supplies the token is set up. generateSecurityInfo
 * blocks on two Rx streams and fills the map in a fixed order, so later writes replace earlier
 * ones with the same key. It returns null instead of throwing when any step fails.
 */
package com.jallaza.aliyun.security.util

import android.content.Context
import com.alibaba.fastjson.JSON
import com.jallaza.aliyun.security.SecuritySdkInitializer
import com.jallaza.aliyun.security.dev.RxSecurity
import com.jallaza.aliyun.security.dev.SecurityAppManager
import com.jallaza.aliyun.security.dev.entity.AppDeviceInfo
import com.jallaza.aliyun.security.dev.entity.EnvironmentInfo
import com.jallaza.normelio.kit.log.SWLogReport
import com.jallaza.sweet.lib.common.log.LogUtil

class SecurityInfoUtil {

    companion object {
        /**
         * Volatile plus the second null check inside synchronized lets concurrent first callers
         * create only one instance.
         */
        @Volatile
        private var instance: SecurityInfoUtil? = null

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SecurityInfoUtil().also { instance = it }
        }
    }

    /**
     * Failures are logged and swallowed, so callers get no signal that SDK setup did not complete.
     */
    fun init(context: Context) {
        try {
            SecuritySdkInitializer.getInstance().init(context)
            LogUtil.t("SecurityInfoUtil").d("SecuritySdk init success")
        } catch (ex: Exception) {
            LogUtil.t("SecurityInfoUtil").d("SecuritySdk init error: ${ex.message}")
            ex.printStackTrace()
        }
    }

    /**
     * Returns a JSON object string, or null when collection, the non-null device check or
     * serialization throws an Exception.
     */
    fun generateSecurityInfo(): String? {
        return try {
            var startTime = System.currentTimeMillis()
            LogUtil.t("SecurityInfoUtil").d("getSecurityInfo startTime ms")

            val securityInfo: MutableMap<String, String> = mutableMapOf()
            securityInfo["appVersion"] = SecurityAppManager.getInstance().versionName
            var endTime = System.currentTimeMillis()
            LogUtil.t("SecurityInfoUtil").d("getdeviceToken coast time = ${endTime - startTime} ms")
            startTime = System.currentTimeMillis()
            // blockingFirst holds the calling thread until each stream emits its first item. A
            // stream that completes without emitting throws, which lands in the catch and yields
            // null.
            val deviceInfo = RxSecurity.getInstance().collectDeviceInfo().blockingFirst() as AppDeviceInfo?
            val environment = RxSecurity.getInstance().collectEnvInfo().blockingFirst() as EnvironmentInfo?
            RxSecurity.getInstance().addFields(securityInfo)
            // a missing device info fails here and ends in the catch block
            securityInfo["isRoot"] = deviceInfo!!.root
            // These writes come after addFields, so they replace any same-named keys it put in the
            // map.
            securityInfo["appSignature"] = deviceInfo.packageSign
            securityInfo["channel"] = deviceInfo.channel
            securityInfo["screenResolution"] = deviceInfo.screenResolution

            endTime = System.currentTimeMillis()
            LogUtil.t("SecurityInfoUtil").d("getSecurityInfo coast time = ${endTime - startTime} ms")

            // Null or empty brand, model, IMSI, IMEI and OS strings are left out rather than
            // written as empty values. geelyDeviceId and the fixed os value are always written.
            deviceInfo.let {
                val brand = it.brand
                val model = it.model
                val imei = it.imei
                val imsi = it.imsi
                val os = it.os
                val osVersion = it.os_version
                if (brand.isNullOrEmpty().not()) {
                    securityInfo["brand"] = brand
                }
                if (model.isNullOrEmpty().not()) {
                    securityInfo["model"] = model
                }
                if (imsi.isNullOrEmpty().not()) {
                    securityInfo["imsi"] = imsi
                }
                securityInfo["geelyDeviceId"] = it.geelyDeviceId
                if (imei.isNullOrEmpty().not()) {
                    securityInfo["imei"] = imei
                }
                securityInfo["os"] = "android"
                if (os.isNullOrEmpty().not()) {
                    // The device's os value is stored under osVersion and its os_version under
                    // androidVersion, because the os key is fixed to android above.
                    securityInfo["osVersion"] = os
                }
                if (osVersion.isNullOrEmpty().not()) {
                    securityInfo["androidVersion"] = osVersion
                }
            }
            // A null environment skips every network and location key, while the device keys above
            // are still returned.
            environment?.let {
                val networkType = it.networktype
                val ip = it.ip
                val wifiName = it.wifi_name
                val wifiSignalLevel = it.wifi_signal_level
                val isLbsEnabled = it.is_lbs_enabled
                val lbsLatitude = it.lbs_latitude
                val lbsLongitude = it.lbs_longitude
                if (networkType.isNullOrEmpty().not()) {
                    securityInfo["networkType"] = networkType
                }
                if (ip.isNullOrEmpty().not()) {
                    securityInfo["ip"] = ip
                }
                if (wifiName.isNullOrEmpty().not()) {
                    securityInfo["wifiName"] = wifiName
                }
                if (wifiSignalLevel.isNullOrEmpty().not()) {
                    securityInfo["wifiSignalLevel"] = wifiSignalLevel
                }
                if (isLbsEnabled.isNullOrEmpty().not()) {
                    securityInfo["isLbsEnabled"] = isLbsEnabled
                }
                // Unlike the other fields, both coordinate keys are always present whenever
                // environment is non-null. For example, a null lbs_latitude still writes
                // lbsLatitude as an empty string.
                if (lbsLatitude.isNullOrEmpty().not()) {
                    securityInfo["lbsLatitude"] = lbsLatitude
                }else {
                    securityInfo["lbsLatitude"] = ""
                }
                if (lbsLongitude.isNullOrEmpty().not()) {
                    securityInfo["lbsLongitude"] = lbsLongitude
                }else {
                    securityInfo["lbsLongitude"] = ""
                }
            }

            // The token is written last, so it overrides any earlier deviceToken key.
            securityInfo.apply {
                this["deviceToken"] = SecuritySdkInitializer.getInstance().geeToken
            }

            // The returned JSON, without the token, is reported at level 4 before returning.
            JSON.toJSONString(securityInfo)?.run {
                SWLogReport.t("SecurityInfoUtil").report(4, "sweet_security_info ${JSON.toJSONString(securityInfo - "deviceToken")}")
                // run returns the full JSON with the token included. If toJSONString yields null,
                // run is skipped and the method returns null.
                this
            }
        } catch (ex: Exception) {
            // Errors go both to the local debug log and to the level 4 report, then null signals
            // the failure to the caller.
            LogUtil.t("SecurityInfoUtil").d("parse securityInfo to json error msg = ${ex.message}")
            SWLogReport.t("SecurityInfoUtil").report(4, "parse securityInfo to json error msg = ${ex.message}")
            null
        }
    }
}
