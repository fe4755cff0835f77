/*
 * Status codes for the DK15 Bluetooth link, a log tag, and readable texts for each status.
 */
package sytelor.facade;

/**
 * 蓝牙状态常量表(仅对DK15生效)
 */
public class DK15Constants {
    public static final int BLE_DISCONNECT = 0; //蓝牙未连接
    public static final int BLE_CONNECTING = 100; //蓝牙正在连接中
    public static final int BLE_CONNECT_AUTHED = 200; //蓝牙已连接且已认证
    public static final int BLE_DISCONNECTING = 300; //蓝牙正在断开连接中


    public static final String SDK_TAG = "ICC_DK15";

    /**
     * The entries follow the four status codes in order, so code / 100 gives the index:
     * BLE_CONNECT_AUTHED, 200, maps to entry 2.
     */
    public static final String[] statusStr = {
            "蓝牙未连接",
            "蓝牙正在连接中或蓝牙已连接但正在认证中",
            "蓝牙已连接且已认证",
            "蓝牙正在断开连接中"
    };
}
