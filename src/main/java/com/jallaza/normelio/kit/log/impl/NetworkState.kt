/*
 * Network connection categories, each paired with a string code.
 */
package com.jallaza.normelio.kit.log.impl

enum class NetworkState(val value: String) {
    None("none"),
    Wifi("wifi"),
    Mobile_2G("2G"),
    Mobile_3G("3G"),
    Mobile_4G("4G"),
    Mobile("mobile");
}
