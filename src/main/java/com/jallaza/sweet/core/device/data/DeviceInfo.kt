/*
 * Holds one device's report fields for Gson, which uses the property names as JSON names except
 * for the two SerializedName fields. clone builds a fresh instance instead of calling super.clone.
 * It copies customAttr through three private helpers that call each other for lists and sets, so
 * nested collections are copied while values of kinds they do not list are dropped.
 */
package com.jallaza.sweet.core.device.data

import com.google.gson.annotations.SerializedName

class DeviceInfo : Cloneable {
    /** 平台类型，android/ios**/
    var platformType: Int = 0
    /** 应用程序id**/
    var appId: Long = 0
    /** 用于android平台，应用程序的包名 android包名**/
    var bundleId: String? = null
    /** 应用程序的版本号
     * 在iOS平台的时候是cfBundleShortVersionString
     */
    var appVersion: String? = null
    /**
     * 应用程序的buildNumber
     */
    var appVersionId: Long = 0
    /**
     * 当前应用程序所运行的设备的名称
     */
    var devModel: String? = null
    /**
     * 当前应用程序所运行的设备的系统版本
     */
    @SerializedName("version")
    var osVersion: String? = null
    /**
     * 外网ip
     */
    @SerializedName("appNetIp")
    var ip: String? = null
    /**
     * 应用程序的名称
     */
    var appName: String? = null
    /**
     * 用户自定义属性集，允许用户自定义设备相关信息，但需要对接平台支持用户自定义属性。
     * 如果对接方没有像个事件扩充属性集的需求，这个属性属于冗余。。。
     */
    var customAttr: Map<String, Any?>? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): DeviceInfo {
        return DeviceInfo().let {
            // App identity is copied conditionally: a non-zero appId takes the place of bundleId,
            // and a non-zero appVersionId takes the place of appVersion. With appId 5 and
            // appVersionId 0, the copy gets appId 5 and appVersion but a null bundleId. With appId
            // 0 and appVersionId 7, it gets bundleId, appVersion and appVersionId 7.
            if (this.appId != 0L) {
                it.appId = this.appId
            } else {
                it.appVersion = this.appVersion
                it.bundleId = this.bundleId
            }
            if (this.appVersionId != 0L) {
                it.appVersionId = this.appVersionId
            } else {
                it.appVersion = this.appVersion
            }
            it.devModel = this.devModel
            it.platformType = this.platformType
            it.osVersion = this.osVersion
            it.ip = this.ip
            it.appName = this.appName
            it.customAttr = this.customAttr?.let { attrs -> clone(attrs) }
            it
        }
    }

    @Throws(CloneNotSupportedException::class)
    private fun clone(map: Map<String, Any?>): Map<String, Any> {
        val clone = HashMap<String, Any>()
        map.forEach continuing@{ (key, value) ->
            when (value) {
                is Char -> clone[key] = value
                is Short -> clone[key] = value
                is Int -> clone[key] = value
                is Long -> clone[key] = value
                is Float -> clone[key] = value
                is String -> clone[key] = value
                is Boolean -> clone[key] = value
                is List<*> -> clone[key] = clone(value)
                is Set<*> -> clone[key] = clone(value)
                is Array<*> -> clone[key] = value.clone()
                else -> {
                    // Returns from this entry's lambda only, so forEach goes on to the next entry.
                    return@continuing
                }
            }
        }
        return clone
    }

    @Throws(CloneNotSupportedException::class)
    private fun clone(set: Set<*>): Set<*> {
        val clone = mutableSetOf<Any>()
        // For an empty set the range 0..-1 is empty and the loop never runs. elementAt follows the
        // set's iteration order, which the LinkedHashSet from mutableSetOf keeps in the copy.
        for (index in 0..set.size - 1) {
            val value = set.elementAt(index) ?: continue
            when (value) {
                is Char -> clone.add(value)
                is Short -> clone.add(value)
                is Int -> clone.add(value)
                is Long -> clone.add(value)
                is Float -> clone.add(value)
                is String -> clone.add(value)
                is Boolean -> clone.add(value)
                is List<*> -> clone.add(clone(value))
                is Set<*> -> clone.add(clone(value))
                is Array<*> -> clone.add(value.clone())
                else -> {
                    continue
                }
            }
        }
        return clone
    }

    @Throws(CloneNotSupportedException::class)
    private fun clone(list: List<*>): List<*> {
        val clone = mutableListOf<Any>()
        list.forEach continuing@{ value ->
            value ?: return@continuing
            when (value) {
                is Char -> clone.add(value)
                is Short -> clone.add(value)
                is Int -> clone.add(value)
                is Long -> clone.add(value)
                is Float -> clone.add(value)
                is String -> clone.add(value)
                is Boolean -> clone.add(value)
                is List<*> -> clone.add(clone(value))
                is Set<*> -> clone.add(clone(value))
                is Array<*> -> clone.add(value.clone())
                else -> {
                    return@continuing
                }
            }
        }
        return clone
    }

}
