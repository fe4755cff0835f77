/*
 * Callback contract that SyteLorAuthSDK.setBleAuthListener hands to BleDigitalKeyLogic. Its
 * methods return to the app the encrypted frames to send, the responses for each command type,
 * reported vehicle and RPA states, resend requests, errors and completion.
 */
package com.calleza.svkd;

public interface SyteLorAuthListener {
    //发送加密指令到蓝牙
    void sendData(byte[] data, int cmdType);

    //控车指令响应
    void controlResult(byte[] data);

    //标定指令响应
    void controlCalibResult(byte[] data, byte[] messState);

    //扩展指令响应
    void controlScalabilityResult(byte[] data);

    //PE开关结果
    void peSwitchResult(int eventLen, int eventData, byte[] data);

    //RPA车端上报数据
    void rpaVehicleData(byte[] encData);

    //RPA车端状态
    void rpaStatus(byte[] encState);

    //车端上报状态
    void reportState(byte[] encState);

    //重发数据
    void reSendData(byte[] srcData);

    //错误回调
    void onError(String errorString);

    void onComplete();

    void onResError(String errorCode, String errorMsg);

    void onTboxResponseACK(byte[] response, String status, String message, byte[] data);
}
