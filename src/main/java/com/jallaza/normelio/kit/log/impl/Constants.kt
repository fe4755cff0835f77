/*
 * Shared constants for the platform name, a MAC address fallback and file path, and timestamps.
 */
package com.jallaza.normelio.kit.log.impl

object Constants {
    const val PLATFORM_ANDROID = "android"
    const val MAC_MARSHMALLOW = "02:00:00:00:00:00"
    const val MAC_CONF_FILE_PATH = "/sys/class/net/wlan0/address"
    /**
     * Date pattern in which SSS is milliseconds, joined to the seconds by a colon.
     */
    const val DEFAULT_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS"

    const val KEY_NAME_APP_BUILD_VERSION = "APP_BUILD_VERSION"
}
