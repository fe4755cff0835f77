package com.jallaza.sweet.lib.common.net;

/**
 * Connectivity kinds reported by NetworkStateReceiver; Offline means no network is available.
 */
public enum NetworkState {
    //WIFI已连接
    Wifi,
    //数据流量已连接
    Mobile,
    //网络失去链接
    Offline
}
