/*
 * Gathers shared names and defaults for device reporting: preference file and key names, task type
 * strings, time intervals and the Android platform code. DevAttr maps each attribute to the
 * property name the server receives. OS_VERSION's key "version" and IP_ADDRESS's key "appNetIp"
 * match the SerializedName values on DeviceInfo's osVersion and ip.
 */
package com.jallaza.sweet.core.device.cons

@Suppress("unused")
class Constant {

    companion object {
        const val PREFS_NAME_DEV = "swcore_dev"
        const val PREFS_KEY_DEV_INFO = "key_app_info"
        const val PREFS_KEY_APP_VERSION = "key_app_version"

        const val URL_GET_IP = "http://pv.sohu.com/cityjson"
        const val PREFS_KEY_AUTO_IP_ADDRESS = "key_auto_ip"

        /**
         * 获取ip任务type
         */
        const val TASK_TYPE_IP_AUTO = "swcore_ip_auto"

        /**
         * 上报任务type
         */
        const val TASK_TYPE_DEV_REPORT = "swcore_dev_report"

        /**
         * 默认上报间隔
         */
        const val DEFAULT_DEV_REPORT_INTERVAL = 1060 * 1000L

        /**
         * Equals the report default, since 1060 * 1000 gives 1,060,000.
         */
        const val DEFAULT_TIME_INTERVAL = 1060 * 1000L

        /**
         * 260 * 1000 gives 260,000, the smallest of the three intervals.
         */
        const val DEFAULT_MIN_TIME_INTERVAL = 260 * 1000L

        /**
         * 平台类型：Android
         */
        const val PLATFORM_ANDROID = 2
    }

    /**
     * app设备属性集，里面的 key 是服务器接收的属性名称
     */
    enum class DevAttr(var key: String) {
        /**
         * appId
         */
        APP_ID("appId"),
        /**
         * appVersion
         */
        APP_VERSION("appVersion"),
        /**
         * appVersionId
         */
        APP_VERSION_ID("appVersionId"),
        /**
         * bundleId
         */
        BUNDLE_ID("bundleId"),
        /**
         * dev model
         */
        DEV_MODEL("devModel"),
        /**
         * platform
         */
        PLATFROM("platformType"),
        /**
         * APP 名称
         */
        APP_NAME("appName"),
        /**
         * 系统版本
         */
        OS_VERSION("version"),
        /**
         * 外网ip
         */
        IP_ADDRESS("appNetIp")
    }

}
