/*
 * Names each device attribute a DevInfo can hold, with the raw key string it reports under.
 */
package com.jallaza.normelio.kit.log.impl

/**
 * 日志
 */
enum class DevAttr(val key: String) {
    Platform("dev_os_platform"),
    Version("dev_os_version"),
    Model("dev_model"),
    Brand("dev_brand"),
    IP("dev_ip"),
    IMEI("dev_imei"),
    SN("dev_serialno"),
    ScreenResolution("dev_screen_resolutions"),
    Manufacturer("dev_manufacturer"),
    MacAddress("dev_mac_address"),
    /**
     * This key string is the same as KeyConstants.DEV_BLUETOOTH, so change both together.
     */
    BlueToothAddr("dev_bluethooth_address"),
    BaseBrand("dev_base_brand"),
    ScreenDensty("dev_screen_density")
}
