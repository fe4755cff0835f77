package sytelor.facade.callback;

/**
 * Every method here is empty, so a subclass can override only the events it handles.
 * onControlResult has a five-argument and a one-argument overload. The one-argument form is
 * deprecated in DigitalKeyCallBackBase, so override the five-argument form for control results. In
 * sendData a timeOut of -1 means no tbox reply is expected.
 */
public class DigitalKeyCallBack implements DigitalKeyCallBackBase {
    /**
     * tbox 通道校验成功
     */
    @Override
    public void onAuthComplete() {

    }

    /**
     * 往tbox发送数据
     *
     * @param sendBytes 发送消息
     * @param timeOut   tbox 响应超时时间  传入-1 则不需要回传tbox 数据
     */
    @Override
    public void sendData(byte[] sendBytes, int timeOut) {

    }

    /**
     * 往tbox发送数据，tbox需要更新pk后的数据包
     */
    @Override
    public void reSendData(byte[] data) {

    }

    /**
     * 数字钥匙低压解锁接口
     *
     03. 5 解 锁 - 无 钥 匙 进 入 +
     启动
     04.加电
     05.断电
     06.开启电动门窗-全开
     07.关闭电动门窗-全关
     08.一键 N
     09.开启行李箱
     0A.强制 N
     0B.自动 P-电子驻车制动（
     EPB）清除
     0C.自 动 P-九 挡 电 子 换 挡
     （SBW）清除
     0D.自 动 P-停 车 档 锁 止 清
     除
     */
    @Override
    public void onControlResult(byte[] controlType, byte[] keyNum, int keyName, int cmdId, String cmdType) {
    }


    /**
     * 低压解锁回复
     */
    @Override
    public void onControlResult(byte[] controlType) {

    }

    /**
     * tbox当前状态
     */
    @Override
    public void reportState(byte[] remoteState) {

    }

    /**
     * tbox错误回调
     *
     * @param errorType 提示框类型
     * @param tips      布域文案
     */
    @Override
    public void onTboxError(String errorType, String tips) {

    }

    /**
     * tbox应答校验完成
     *
     * @param sessionKey 通道密钥
     * @param sid        服务ID
     * @param InSid      子功能ID
     * @param responses  响应数据
     */
    @Override
    public void onTboxResponseACK(byte[] sessionKey, String sid, String InSid, byte[] responses) {

    }

    /**
     * tbox校准控制结果
     *
     * @param tboxState           通道校准校验结果判定 0x00：默认。0x01：通道校验通过。0x02：通道校验失败。
     * @param remainCalibDistance 模式2 ：0x00：默认。0xFF：不需要校验。0x00~0xFE：标定距离。
     *                            模式1、3、5 ：0x00：默认。0xFF：未授权。0x00~0xFE：未使用。
     */
    @Override
    public void controlCalibResult(byte[] tboxState, byte[] remainCalibDistance) {

    }

    /**
     * tbox可扩展消息控制结果返回
     */
    @Override
    public void controlScalabilityResult(byte[] openDoorResult) {

    }

    /**
     * 蓝牙设备 发送数据之前：成功 底层蓝牙握手通道初始化
     */
    @Override
    public void onWriteSuccess(byte[] data) {

    }

    /**
     * 蓝牙设备 发送数据之前：失败 底层蓝牙握手通道初始化
     */
    @Override
    public void onWriteFailure(String msg) {

    }

    /**
     * 入参数据错误 直接返回
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * 发送降压流程开启指令之后
     */
    @Override
    public void onPeSwitchResult(int code, int openDoorMode, byte[] dataByte) {

    }

    /**
     * RPA车辆数据
     */
    @Override
    public void rpaVehicleData(byte[] rpaVehicleData) {

    }

    /**
     * RPA车辆状态
     */
    @Override
    public void rpaStatus(byte[] rpaStatus) {

    }
}
