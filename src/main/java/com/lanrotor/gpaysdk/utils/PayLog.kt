package com.lanrotor.gpaysdk.utils

import android.util.Log
import com.lanrotor.gpaysdk.common.GPaySdkConstants

/** The cashier's log, under the SDK's tag unless one is given. */
object PayLog {
    @JvmStatic
    fun d(msg: String?) = d(GPaySdkConstants.TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) = e(GPaySdkConstants.TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
