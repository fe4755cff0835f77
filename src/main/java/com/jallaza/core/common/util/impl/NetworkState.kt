/*
 * Connectivity categories the receiver reports: Wi-Fi, mobile data or none.
 */
package com.jallaza.core.common.util.impl

enum class NetworkState {
    Wifi, Mobile, Offline
}
