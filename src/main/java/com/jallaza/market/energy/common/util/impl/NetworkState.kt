/*
 * Connectivity kinds that NetworkStateReceiver reports to its listeners.
 */
package com.jallaza.market.energy.common.util.impl

enum class NetworkState {
    Wifi, Mobile, Offline
}
