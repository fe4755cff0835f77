/*
 * Serializable bean describing one charging pile for list syncing. It holds the holder id, code,
 * name and Bluetooth MAC address, flags for whether the pile needs syncing, was found, is
 * connected or should auto-connect, an update time string and a power type. Every accessor reads
 * or writes its field directly with no validation, so null strings and any int are stored as
 * given.
 */
package com.evrilin.chargehomeclient.bean.request;

import java.io.Serializable;

/**
 * Fields keep Java defaults until set: strings are null, all four flags are false and
 * devicePowerType is 0.
 */
public class HomePileListSyncRequest implements Serializable {

    /**设备持有id*/
    private String holderId;

    /**充电桩设备编码*/
    private String holderCode;

    /**充电桩设备名称*/
    private String holderName;

    /**充电桩设备蓝牙物理地址*/
    private String bluetoothMacAddress;

    //是否需要同步
    private boolean needSync;

    //更新时间
    private String updateTime;

    //是否已搜到
    private boolean isFounded ;

    //是否已连接
    private boolean isConnected;

    //是否自动连接
    private boolean isAutoConnect;

    /**
     * 设备充电时电源类型
     */
    private int devicePowerType;

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderCode() {
        return holderCode;
    }

    public void setHolderCode(String holderCode) {
        this.holderCode = holderCode;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getBluetoothMacAddress() {
        return bluetoothMacAddress;
    }

    public void setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
    }

    public boolean isNeedSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Each is-prefixed flag field has a getter of the same name and a setter without the prefix,
     * such as setFounded for isFounded.
     */
    public boolean isFounded() {
        return isFounded;
    }

    public void setFounded(boolean founded) {
        isFounded = founded;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isAutoConnect() {
        return isAutoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        isAutoConnect = autoConnect;
    }

    public int getDevicePowerType() {
        return devicePowerType;
    }

    public void setDevicePowerType(int devicePowerType) {
        this.devicePowerType = devicePowerType;
    }
}
