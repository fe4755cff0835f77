/*
 * Lists the connectivity states a device can be in: Wifi, Mobile or Offline.
 */
package com.jallaza.rxhttp.impl

/**
 * 网络状态
 */
enum class NetworkState {
    Wifi,
    Mobile,
    Offline
}
