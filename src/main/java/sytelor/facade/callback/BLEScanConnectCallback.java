package sytelor.facade.callback;

/**
 * 蓝牙扫描回调
 */
public class BLEScanConnectCallback implements BLEScanConnectCallbackBase {


    /**
     * 开始搜索车辆
     */
    @Override
    public void onScanStarted() {

    }

    /**
     * 结束搜索车辆，根据成功或失败做后续操作
     */
    @Override
    public void onScanFinished(boolean success, int isFinished) {

    }

    /**
     * 定位服务未开启
     */
    @Override
    public void onLocateServiceNotOpened() {

    }

    /**
     * 在手机上发现的设备
     */
    @Override
    public void onScanDevice(String name, int rssi, int serviceSupportType) {

    }

    /**
     * 连接蓝牙开始连接
     */
    @Override
    public void onStartConnect() {

    }

    /**
     * 连接蓝牙失败
     */
    @Override
    public void onConnectFail(int type, String msg) {

    }

    /**
     * 连接蓝牙成功
     */
    @Override
    public void onConnectComplete(String address) {

    }

    /**
     * mtu修改成功
     */
    @Override
    public void onMtuChangeSuccess() {

    }

    /**
     * mtu修改失败
     */
    @Override
    public void onMtuChangedFail(String errorMsg) {

    }

    /**
     * 蓝牙通道建立成功
     */
    @Override
    public void onBleConnectSuccess() {

    }

    /**
     * 收到蓝牙数据
     */
    @Override
    public void onCharacteristicChanged(byte[] data) {

    }

    /**
     * 蓝牙断开连接
     */
    @Override
    public void onDisConnected(boolean isConnectActive, int status) {

    }

    /**
     * 接收指令成功
     */
    @Override
    public void onIndicateMsgSuccess() {
    }

    /**
     * 接收指令失败
     */
    @Override
    public void onIndicateMsgFail(String message) {
    }

    /**
     * 手机需要点击请求数字钥匙连接 没有发现数字钥匙特征值，手机需要点击打开数字钥匙连接，才可以重启一遍流程看能不能发现数字钥匙
     */
    @Override
    public void onNeedRequestDigitalKeyLine() {

    }
}
