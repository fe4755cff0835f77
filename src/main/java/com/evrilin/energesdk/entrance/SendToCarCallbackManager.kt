/*
 * Holds one process-wide SendToCarCallback slot. Registering replaces any earlier callback,
 * unregistering clears it, and getSendToCarCallback returns null while nothing is registered.
 */
package com.evrilin.energesdk.entrance

/**
 * 发送至车机的回调管理
 */
internal object SendToCarCallbackManager {

    private var mCallback: SendToCarCallback? = null

    internal fun getSendToCarCallback() = mCallback

    /**
     * 注册 发送至车机的回调
     */
    internal fun registerSendToCarCallback(callback: SendToCarCallback?) {
        mCallback = callback
    }

    /**
     * 取消注册 发送至车机的回调
     */
    internal fun unregisterSendToCarCallback() {
        mCallback = null
    }
}
