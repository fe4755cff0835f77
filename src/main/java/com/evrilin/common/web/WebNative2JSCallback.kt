package com.evrilin.common.web

/**
 * 原生把数据回传给当前 H5 页面
 */
interface WebNative2JSCallback {
    fun onNativeCall(hashMap: HashMap<String, Any>)
}
