package sytelor.facade.callback;

/**
 * 蓝牙扫描回调
 */
public interface BLEScanConnectCallbackBase {


    /**
     * 开始搜索车辆
     */
    void onScanStarted();

    /**
     * 结束搜索车辆，根据成功或失败做后续操作
     */
    void onScanFinished(boolean success, int isFinished);

    /**
     * 定位服务未开启
     */
    void onLocateServiceNotOpened();

    /**
     * 在手机上发现的设备
     */
    void onScanDevice(String name, int rssi, int serviceUuidType);

    /**
     * 连接蓝牙开始连接
     */
    void onStartConnect();

    /**
     * 连接蓝牙失败
     */
    void onConnectFail(int type, String msg);

    /**
     * 连接蓝牙成功
     */
    void onConnectComplete(String address);

    /**
     * mtu修改成功
     */
    void onMtuChangeSuccess();

    /**
     * mtu修改失败
     */
    void onMtuChangedFail(String errorMsg);

    /**
     * 蓝牙通道建立成功
     */
    void onBleConnectSuccess();

    /**
     * 收到蓝牙数据
     */
    void onCharacteristicChanged(byte[] data);

    /**
     * 蓝牙断开连接
     */
    void onDisConnected(boolean isConnectActive, int status);

    /**
     * 接收指令成功
     */
    void onIndicateMsgSuccess();

    /**
     * 接收指令失败
     */
    void onIndicateMsgFail(String message);

    /**
     * 手机需要点击请求数字钥匙连接 没有发现数字钥匙特征值，手机需要点击打开数字钥匙连接，才可以重启一遍流程看能不能发现数字钥匙
     */
    void onNeedRequestDigitalKeyLine();
}
