/*
 * Keeps one cached DeviceInfo record for the host app and writes it back to the "swcore_dev"
 * preference store after each change. The record is loaded from that store, or built from live
 * AppManager and DeviceManager values when nothing is stored. collect() fills the cache and, on
 * its first call only, runs the app-version check. Typed setters go through setDevAttrImpl, which
 * checks each attribute's expected value type. The attribute getter and remover instead find
 * DeviceInfo fields by reflection, matching their SerializedName key. The attribute setters reach
 * devInfo through safe calls, so before collect() has run they change no field.
 */
package com.jallaza.sweet.core.device.impl

import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.core.device.api.SWDeviceInfoApi
import com.jallaza.sweet.core.device.cons.Constant
import com.jallaza.sweet.core.device.data.DeviceInfo
import com.jallaza.sweet.core.device.listener.IpStatusChangedListener
import com.jallaza.sweet.lib.common.dev.AppManager
import com.jallaza.sweet.lib.common.dev.DeviceManager
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.sweet.lib.common.storage.PrefsManager
import com.google.gson.annotations.SerializedName

class SWDeviceInfoCollector :
    SWDeviceInfoApi {

    companion object {
        val TAG = SWDeviceInfoCollector::class.simpleName
    }

    /**
     * Holds three keys: key_app_info for the serialized DeviceInfo, key_app_version for the last
     * seen version name, and key_auto_ip for the IP mode flag.
     */
    private val devInfoPrefs =
        PrefsManager(
            HostApplicationLike.getGlobalContext(),
            "swcore_dev"
        )

    /**
     * Stays null until the first collect(). After that, accquireDeviceInfo hands back this same
     * object, so later collects never reread storage.
     */
    private var devInfo: DeviceInfo? = null

    /**
     * Limits the version check to the first collect() on each instance.
     */
    private var isFirstCollect: Boolean = true
    private var ipListener: IpStatusChangedListener? = null
    override fun collect(): DeviceInfo {
        // The record is assigned before checkAppVersion runs, because that check edits devInfo
        // through safe calls and would change nothing if devInfo were still null.
        devInfo = accquireDeviceInfo()
        if (isFirstCollect) {
            checkAppVersion()
            isFirstCollect = false
        }
        return devInfo as DeviceInfo
    }

    override fun isAutoIpEnable(): Boolean {
        // Defaults to true when the key was never saved. Only setDevAttrImpl writes this key, and
        // only for IP_ADDRESS with notify set.
        return devInfoPrefs.parse("key_auto_ip", Boolean::class.java, true)
    }

    override fun setIpStatusChangedListener(listener: IpStatusChangedListener) {
        this.ipListener = listener
    }

    private fun accquireDeviceInfo(): DeviceInfo {

        if (devInfo != null) {
            return devInfo as DeviceInfo
        }

        // A stored record wins over live values, so the fields below are only read when nothing
        // has been saved yet. A freshly built record is not saved here; on a first run,
        // checkAppVersion saves it because no version is stored.
        var devInfoSaved =
            devInfoPrefs.parse("key_app_info", DeviceInfo::class.java, null)

        if (devInfoSaved == null) {
            devInfoSaved = DeviceInfo()
            with(devInfoSaved) {
                appVersion = getCurrentAppVersion()
                bundleId = getBundleId()
                devModel = getDevModel()
                appName = getAppName()
                platformType = 2
                osVersion = getOsVersion()
            }
        }
        return devInfoSaved
    }

    /**
     * Compares the version saved under key_app_version with the running one. When no version is
     * saved yet, they differ too, so appId and appVersionId are reset to 0 and appName is
     * refreshed. The changed devInfo is written to storage before the version string.
     */
    private fun checkAppVersion() {
        val appVersion =
            devInfoPrefs.parse("key_app_version", String::class.java, null)

        val appVersionNow = getCurrentAppVersion()
        if (appVersion != appVersionNow) {
            devInfo?.appId = 0
            devInfo?.appVersionId = 0
            devInfo?.appName = getAppName()
            updateLocalStorage()
            devInfoPrefs.save("key_app_version", appVersionNow)
        }
    }

    /**
     * For each known key, null resets the field (0 for the numeric ids and platform, null for
     * strings), and a value of the expected type is stored. Any other value only logs a warning
     * and leaves both the record and storage untouched. saveLoacl set to false lets setDevAttrs
     * defer the write.
     */
    private fun setDevAttrImpl(
        key: Constant.DevAttr?,
        value: Any?,
        saveLoacl: Boolean,
        notify: Boolean
    ) {
        when (key) {

            Constant.DevAttr.IP_ADDRESS -> {
                if (value == null) {
                    devInfo?.ip = null
                    updateLocalStorage(saveLoacl)
                    if (notify) {
                        devInfoPrefs.save("key_auto_ip", true)
                        ipListener?.onStatusChanged(true)
                    }
                } else if (value is String) {
                    devInfo?.ip = value as String?
                    updateLocalStorage(saveLoacl)
                    if (notify) {
                        devInfoPrefs.save("key_auto_ip", false)
                        ipListener?.onStatusChanged(false)
                    }

                } else {
                    LogUtil.t(TAG).w("Input type of ip-address is illegal !")
                }
            }

            // Only a Long is accepted, so an Int such as 5 falls to the warning branch and appId
            // keeps its old value.
            Constant.DevAttr.APP_ID -> {
                if (value == null) {
                    devInfo?.appId = 0
                    updateLocalStorage(saveLoacl)

                } else if (value is Long) {
                    devInfo?.appId = value as Long
                    updateLocalStorage(saveLoacl)

                } else {
                    LogUtil.t(TAG).w("Input type of appId is illegal !")
                }
            }
            Constant.DevAttr.APP_VERSION -> {

                if (value == null) {
                    devInfo?.appVersion = null
                    updateLocalStorage(saveLoacl)

                } else if (value is String) {
                    devInfo?.appVersion = value
                    updateLocalStorage(saveLoacl)

                } else {
                    LogUtil.t(TAG).w("Input type of appVersion is illegal !")
                }
            }
            Constant.DevAttr.APP_VERSION_ID -> {
                if (value == null) {
                    devInfo?.appVersionId = 0
                    updateLocalStorage(saveLoacl)

                } else if (value is Long) {
                    devInfo?.appVersionId = value as Long
                    updateLocalStorage(saveLoacl)

                } else {
                    LogUtil.t(TAG).w("Input type of appVersionId is illegal !")
                }
            }
            Constant.DevAttr.BUNDLE_ID -> {
                if (value == null) {
                    devInfo?.bundleId = null
                    updateLocalStorage(saveLoacl)

                } else if (value is String) {
                    devInfo?.bundleId = value
                    updateLocalStorage(saveLoacl)

                } else {
                    LogUtil.t(TAG).w("Input type of bundleId is illegal !")
                }
            }
            Constant.DevAttr.DEV_MODEL -> {
                if (value == null) {
                    devInfo?.devModel = null
                    updateLocalStorage(saveLoacl)

                } else if (value is String) {
                    devInfo?.devModel = value
                    updateLocalStorage(saveLoacl)


                } else {
                    LogUtil.t(TAG).w("Input type of devModel is illegal !")
                }
            }

            // Unlike the id fields, this one accepts only an Int.
            Constant.DevAttr.PLATFROM -> {
                if (value == null) {
                    devInfo?.platformType = 0
                    updateLocalStorage(saveLoacl)


                } else if (value is Int) {
                    devInfo?.platformType = value
                    updateLocalStorage(saveLoacl)


                } else {
                    LogUtil.t(TAG).w("Input type of platformType is illegal !")
                }
            }

            Constant.DevAttr.APP_NAME -> {

                if (value == null) {
                    devInfo?.appName = null
                    updateLocalStorage(saveLoacl)


                } else if (value is String) {
                    devInfo?.appName = value

                    updateLocalStorage(saveLoacl)
                } else {
                    LogUtil.t(TAG).w("Input type of appName is illegal !")
                }
            }
            Constant.DevAttr.OS_VERSION -> {

                if (value == null) {
                    devInfo?.osVersion = null
                    updateLocalStorage(saveLoacl)


                } else if (value is String) {
                    devInfo?.osVersion = value

                    updateLocalStorage(saveLoacl)

                } else {
                    LogUtil.t(TAG).w("Input type of osVersion is illegal !")
                }
            }
            else -> {
                // Also reached for a null key, in which case the message shows "null" as the name.
                LogUtil.t(TAG).w("Unknown dev-attr with name: ${key?.name}")
            }
        }

    }

    override fun setDevAttr(key: Constant.DevAttr?, value: Any?, notify: Boolean) {
        // Always saves at once, unlike setDevAttrs.
        setDevAttrImpl(key, value, true, notify)
    }

    // Looks up the DeviceInfo field whose serialized name (or field name) matches the attribute key
    override fun getDevAttr(key: Constant.DevAttr?): Any? {

        // The attribute's key string is what gets compared with each field's SerializedName value,
        // or with the field name when there is no annotation.
        val name = key?.key
        if (name.isNullOrEmpty()) {
            return null
        }
        val clazz = DeviceInfo::class.java

        // Only fields declared on DeviceInfo itself are searched, and the first match wins.
        // Reading an instance field needs devInfo to be set, so collect() must have run first.
        for (field in clazz.declaredFields) {
            field.isAccessible = true
            val keyAnnotation = field.getAnnotation(SerializedName::class.java)
            val keyName = if (keyAnnotation != null) keyAnnotation.value else field.name
            if (keyName == name) {

                return field[devInfo]
            }
        }
        return null
    }

    override fun removeDevAttr(key: Constant.DevAttr?) {
        val name = key?.key
        if (name.isNullOrEmpty()) {
            return
        }
        val clazz = DeviceInfo::class.java

        for (field in clazz.declaredFields) {
            field.isAccessible = true
            val keyAnnotation = field.getAnnotation(SerializedName::class.java)
            val keyName = if (keyAnnotation != null) keyAnnotation.value else field.name
            // A matched field is reset by its type: Int to 0, Long to 0L, Boolean to false and
            // String to null. Fields of any other type, such as the custom-attribute map, are left
            // as they are.
            val filedType = field.type

            if (keyName == name) {
                if (filedType == Int::class.javaPrimitiveType) {

                    field[devInfo] = 0
                } else if (filedType == Long::class.javaPrimitiveType) {

                    field[devInfo] = 0L
                } else if (filedType == Boolean::class.javaPrimitiveType) {

                    field[devInfo] = false
                } else if (filedType == String::class.java) {

                    field[devInfo] = null
                }
            }
        }
        // The record is written even when no field matched; only a null or empty key returns
        // before this write.
        updateLocalStorage()

    }

    /**
     * The default of true means callers that pass no flag always persist.
     */
    private fun updateLocalStorage(saveLoacl: Boolean = true) {
        if (saveLoacl) {
            devInfoPrefs.save("key_app_info", devInfo)
        }
    }

    override fun setDevAttrs(attrs: Map<Constant.DevAttr, Any?>) {

        attrs.forEach {
            // Each entry is applied with notify true, so an IP entry still updates key_auto_ip and
            // calls the listener. Persisting is held until the single write after the loop.
            setDevAttrImpl(it.key, it.value, false, true)
        }

        updateLocalStorage()
    }

    override fun setDevCustomAttr(key: String, value: Any?) {
        // Creates the map on first use. The cast below expects customAttr to hold a mutable map.
        if (devInfo?.customAttr == null) {
            devInfo?.customAttr = mutableMapOf()
        }
        (devInfo?.customAttr as MutableMap<String, Any?>)[key] = value

        updateLocalStorage()
    }

    /**
     * Null clears every custom attribute. Otherwise the map is copied with toMutableMap, so later
     * changes to the caller's map do not reach the record.
     */
    override fun setDevCustomAttrs(attrs: Map<String, Any?>?) {
        if (attrs == null) {
            devInfo?.customAttr = null
            updateLocalStorage()
        } else {
            devInfo?.customAttr = attrs.toMutableMap()
            updateLocalStorage()
        }
    }

    override fun removeDevCustomAttr(key: String) {
        (devInfo?.customAttr as? MutableMap<String, Any?>)?.remove(key)

        updateLocalStorage()
    }

    override fun getDevCustomAttr(key: String): Any? {
        return devInfo?.customAttr?.get(key)
    }

    private fun getCurrentAppVersion(): String {
        // This value serves both as DeviceInfo.appVersion and as the string compared and saved
        // under key_app_version.
        return AppManager.getInstance().versionName
    }

    private fun getBundleId(): String {
        return AppManager.getInstance().bundleId
    }

    private fun getDevModel(): String {
        return DeviceManager.getInstance().model
    }

    private fun getAppName(): String {
        return AppManager.getInstance().applicationName
    }

    private fun getOsVersion(): String {
        return DeviceManager.getInstance().release
    }
}
