/*
 * Implements ConnectCallback with empty bodies for connection success, failure and cancellation,
 * so every event is ignored unless a subclass overrides it.
 */
package sytelor.facade.callback;

import cldo.cldo.cldo.cldo.clfor.ConnectCallback;

public class DiagnosisListener implements ConnectCallback {
    /**
     * 链接成功
     */
    @Override
    public void connectSuccess(String address, int type) {

    }

    /**
     * 链接失败
     */
    @Override
    public void connectFail(int type, String msg) {

    }

    /**
     * 蓝牙断开连接
     */
    @Override
    public void cancelFinish(int type, String msg) {

    }
}
