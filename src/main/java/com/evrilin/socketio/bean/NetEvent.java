package com.evrilin.socketio.bean;

/**
 * Network state change posted by NetReceiver: -1 none, 0 wifi, 1 mobile data.
 */
public class NetEvent {
    private int netType;

    public NetEvent(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return netType;
    }
}
