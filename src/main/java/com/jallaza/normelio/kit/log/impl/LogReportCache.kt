/*
 * Holds the app, device and user info attached to log reports, backed by a preferences store so
 * the values survive restarts. The constructor loads each block from the store and rebuilds it
 * from live values when it is missing. App and device info are also rebuilt when the stored copy
 * is empty or its recorded version differs from the running one, and every rebuilt block is saved
 * back. The fetch methods return the in-memory copies. setDeviceIp and setUUID change one field
 * and write that block back only when the value differs.
 */
package com.jallaza.normelio.kit.log.impl

import android.content.Context

class LogReportCache(private val context: Context) : IReportCache {
    companion object {
        const val PREF_NAME_LOG_REPORT = "sw-log-report"

        const val KEY_APP_INFO = "appInfo"

        const val KEY_DEV_INFO = "devInfo"

        const val KEY_USER_INFO = "userInfo"
    }

    private var appInfo: AppInfo? = null

    private var devInfo: DevInfo? = null

    private var userInfo: UserInfo? = null

    /**
     * Lazily built, but first touched by the read helpers during init, so it is in practice
     * created along with the cache.
     */
    private val prefsManager by lazy { LogReportPrefsManager(context, PREF_NAME_LOG_REPORT) }

    init {
        // Runs during construction, so constructing the cache performs preference reads and writes
        // and live lookups, and each fetch afterwards returns already reconciled data.
        updateDataIfNeed()
    }

    private fun updateDataIfNeed() {
        val userInfoInLocal = readUserInfoFromLocal()
        // User info is rebuilt only when absent. A stored copy is reused as is, with no version
        // check.
        if (userInfoInLocal == null) {
            userInfo = LogReportUtil.getUserInfoRealtime(context)
            prefsManager.save(KEY_USER_INFO, userInfo)
        } else {
            userInfo = userInfoInLocal
        }
        val appInfoInLocal = readAppInfoFromLocal()
        if (appInfoInLocal == null || appInfoInLocal.isEmpty()) {
            appInfo = LogReportUtil.getAppInfoRealtime(context)
            prefsManager.save(KEY_APP_INFO, appInfo)
        } else {
            // A version name change, for example stored 1.2.0 against installed 1.3.0, forces a
            // fresh AppInfo, which is saved so the next start matches.
            if (LogReportUtil.getVersionName(context) != appInfoInLocal.getAttr(AppAttr.VersionName)) {
                appInfo = LogReportUtil.getAppInfoRealtime(context)
                prefsManager.save(KEY_APP_INFO, appInfo)
            } else if (appInfoInLocal.getAttr(AppAttr.BuildVersion) != appInfo?.getAttr(AppAttr.BuildVersion)) {
                appInfo = LogReportUtil.getAppInfoRealtime(context)
                prefsManager.save(KEY_APP_INFO, appInfo)
            } else {
                appInfo = appInfoInLocal
            }
        }
        val devInfoInLocal = readDevInfoFromLocal()
        if (devInfoInLocal == null || devInfoInLocal.isEmpty()) {
            devInfo = LogReportUtil.getDevInfoRealtime(context)
            prefsManager.save(KEY_DEV_INFO, devInfo)
        } else {
            // Device info is refreshed only when its recorded OS version differs from the current
            // one. Otherwise, all stored device attributes, including IP, are kept.
            if (LogReportUtil.getOsVersion() != devInfoInLocal.getAttr(DevAttr.Version)) {
                devInfo = LogReportUtil.getDevInfoRealtime(context)
                prefsManager.save(KEY_DEV_INFO, devInfo)
            } else {
                devInfo = devInfoInLocal
            }
        }
    }

    override fun fetchAppInfo(): AppInfo? {
        return this.appInfo
    }

    private fun readAppInfoFromLocal(): AppInfo? {
        return prefsManager.parse(KEY_APP_INFO, AppInfo::class, null)
    }

    private fun readDevInfoFromLocal(): DevInfo? {
        return prefsManager.parse(KEY_DEV_INFO, DevInfo::class, null)
    }

    private fun readUserInfoFromLocal(): UserInfo? {
        return prefsManager.parse(KEY_USER_INFO, UserInfo::class, null)
    }

    override fun fetchDevInfo(): DevInfo? {
        return this.devInfo
    }

    override fun fetchUserInfo(): UserInfo? {
        return this.userInfo
    }

    override fun setDeviceIp(ip: String?) {
        // Saves only when the IP actually changes, so repeated calls with the same value cause no
        // preference write.
        if (devInfo?.getAttr(DevAttr.IP) != ip) {
            devInfo?.addAttr(DevAttr.IP, ip)
            prefsManager.save(KEY_DEV_INFO, devInfo)
        }
    }

    override fun setUUID(uuid: String?) {
        // Same rule as setDeviceIp: the user block is written back only when the UUID differs.
        if (uuid != userInfo?.uuid) {
            userInfo?.uuid = uuid
            prefsManager.save(KEY_USER_INFO, userInfo)
        }
    }

    /**
     * Appends the device, app and user blocks in that order, each through its own toString, with
     * no separator. Null blocks are skipped, so all-null input gives an empty string.
     */
    override fun formatExtraInfo(): String {
        val builder = StringBuilder()
        devInfo?.also {
            builder.append(it)
        }
        appInfo?.also {
            builder.append(it)
        }
        userInfo?.also {
            builder.append(it)
        }
        return builder.toString()
    }
}
