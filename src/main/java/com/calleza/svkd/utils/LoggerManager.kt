/*
 * Routes log messages to DkLog.getInstance().logAuthVehicle, always with this object's class name
 * as the log tag. Each of the six level methods builds the same text and makes the same call: the
 * module name, or DK15, on the first line, and "tag -> msg" on the second. The short overloads
 * serve Java callers, because @JvmStatic exposes the functions statically but default parameters
 * do not become Java overloads without @JvmOverloads.
 */
package com.calleza.svkd.utils

import kotlin.jvm.JvmStatic
import cldo.cldo.cldo.cldo.clint.DkLog

object LoggerManager {
    
    /**
     * Resolves to "LoggerManager"; the caller's tag goes into the message text instead.
     */
    private val TAG = LoggerManager::class.simpleName.toString()
    
    /**
     * Ready-made values for the tag parameter of the log methods.
     */
    const val TAG_BLE_SCAN_CONNECT = "蓝牙扫描连接"
    
    const val TAG_BLE_DISCONNECT = "蓝牙断开"
    
    const val TAG_AUTH = "认证流程"
    
    const val TAG_DK_REQUIRED = "DK必备流程"
    
    const val TAG_DK_INIT = "DK初始化"
    
    const val TAG_DK_CHECK = "校验钥匙信息"
    
    const val TAG_DK_EXCEPTION_AES = "AES加解密异常"
    
    const val TAG_BUILD_CMD = "构建指令"
    
    const val TAG_SEND = "发送指令"
    
    const val TAG_PARSE_CMD = "解析指令"
    
    const val TAG_EXCEPTION = "异常"
       
    /**
     * A null tag is written as the text null: d(msg = "hi") gives "DK15\nnull -> hi", while d("T",
     * "hi", Module.RPA) gives "RPA\nT -> hi".
     */
    @JvmStatic
    fun d(tag: String? = null, msg: String, module: Module? = null) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")

    }
    
    @JvmStatic
    fun e(tag: String? = null, msg: String, module: Module? = null) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")
    }

    @JvmStatic
    fun f(tag: String? = null, msg: String, module: Module? = null) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")

    }
    
    @JvmStatic
    fun i(tag: String? = null, msg: String, module: Module? = null) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")
    }
    
    /**
     * Unlike the other levels, module has no default here, so the shortcut below has to take it.
     */
    @JvmStatic
    fun v(tag: String? = null, msg: String, module: Module?) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")

    }
    
    @JvmStatic
    fun w(tag: String? = null, msg: String, module: Module? = null) {
        DkLog.getInstance().logAuthVehicle(TAG,
                "${module?.name ?: "DK15"}\n" +
                        "${tag} -> ${msg}")

    }
    
    // region logger shortcut

    @JvmStatic
    fun d(msg: String) {
        // Overload resolution picks the two-argument d, which then passes a null module.
        d(null, msg)
    
    }
    
    @JvmStatic
    fun d(tag: String?, msg: String) {
        d(tag, msg, null)
    
    }
    
    @JvmStatic
    fun e(msg: String) {
        e(null, msg)
    }
    
    @JvmStatic
    fun e(tag: String?, msg: String) {
        e(tag, msg, null)
    }

    @JvmStatic
    fun f(msg: String) {
        f(null, msg)

    }

    @JvmStatic
    fun f(tag: String?, msg: String) {
        f(tag, msg, null)

    }
    
    @JvmStatic
    fun i(msg: String) {
        i(null, msg)
    
    }
    
    @JvmStatic
    fun i(tag: String?, msg: String) {
        i(tag, msg, null)

    }




    @JvmStatic
    fun v(msg: String, module: Module?) {
        v(null, msg, module)
    }
    
    @JvmStatic
    fun w(msg: String) {
        w(null, msg)
    }
    
    @JvmStatic
    fun w(tag: String?, msg: String) {
        w(tag, msg, null)
    }
    
    enum class Module {
        RPA,
        ALIVE
    
    
    }
    
}
