/*
 * Process-wide singleton that keeps native callbacks in registration order. callback2Native gives
 * data only to the last one registered, and it drops the data when none is left. There is no
 * single removal; removeAllNativeCallback empties the whole list.
 */
package com.evrilin.common.web

/**
 * 打开 H5 页面的原生调用方登记的回调，H5 通过 jsParamsToNative 等动作把数据交给它们
 */
class NativeCallbackStack private constructor() {

    companion object {
        private val sInstance = NativeCallbackStack()

        fun getInstance(): NativeCallbackStack = sInstance
    }

    private val mCallbacks = ArrayList<NativeResultCallback>()

    fun addNativeCallback(callback: NativeResultCallback) {
        mCallbacks.add(callback)
    }

    fun removeAllNativeCallback() {
        mCallbacks.clear()
    }

    /**
     * 交给最近登记的回调
     */
    fun callback2Native(data: HashMap<String, Any>?) {
        mCallbacks.lastOrNull()?.onCallback(data)
    }

    interface NativeResultCallback {
        fun onCallback(data: HashMap<String, Any>?)
    }
}
