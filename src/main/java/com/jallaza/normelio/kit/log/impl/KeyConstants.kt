/*
 * Field names used in reports, covering device, user, app and thread data.
 */
package com.jallaza.normelio.kit.log.impl

/**
 *
 * 定义上报字段
 */
object KeyConstants {

    ///////////////////////////////////////////////////////////////////////////
    // 上报字段-通用字段
    ///////////////////////////////////////////////////////////////////////////
    const val DEV_OS_PLATFORM = "dev_os_platform"
    const val DEV_OS_VERSION = "dev_os_version"
    const val DEV_MODEL = "dev_model"
    const val DEV_BRAND = "dev_brand"
    const val DEV_IMEI = "dev_imei"

    // 设备序列号
    const val DEV_SERIAL_NO = "dev_serialno"
    const val DEV_MAC = "dev_mac_address"
    const val DEV_BLUETOOTH = "dev_bluethooth_address"
    /**
     * Memory, network, operator and IP keys sit beside the DevAttr keys, and only the IP key has a
     * DevAttr counterpart.
     */
    const val DEV_MEMO_TOTAL = "dev_memo_total"
    const val DEV_MEMO_AVAIL = "dev_memo_avail"
    const val DEV_NET: String = "dev_net"
    const val DEV_OPER: String = "dev_oper"
    const val DEV_IP_ADDRESS = "dev_ip"

    // 设备屏幕分辨率
    const val DEV_SCREEN_RESOLUTION = "dev_screen_resolutions"

    // 设备屏幕pixels
    const val DEV_SCREEN_DENSITY = "dev_screen_density"

    // 制造商
    const val DEV_MANUFACTURER = "dev_manufacturer"
    const val DEV_BASE_BRAND = "dev_base_brand"

    /**
     * User and thread keys have no enum counterpart in DevAttr or AppAttr.
     */
    const val USER_UUID = "user_uuid"

    const val APP_VERSION_NAME = "app_version_name"
    const val APP_VERSION_CODE = "app_version_code"
    const val APP_BUNDLE_ID = "app_bundle_id"
    const val APP_NAME = "app_name"
    const val APP_BUILD_VERSION = "app_build_version"

    const val THREAD_ID = "thread_id"
    const val THREAD_NAME = "thread_name"
}
