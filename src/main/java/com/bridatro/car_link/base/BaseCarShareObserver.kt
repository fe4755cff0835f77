/*
 * Provides an observer base for car share requests that maps a CarShareResult to success or fail.
 * Only code 1000 counts as success, with data serialized to JSON or the code as text when data is
 * null. In onError, unknown-host and SSL handshake errors map to "-200" with the network hint, and
 * any other error maps to "-2" with the exception text. Logging uses logI from BaseCarObserver.kt.
 */
package com.bridatro.car_link.base

import android.util.Log

import com.alibaba.fastjson.JSON
import com.jallatec.carShare.entity.CarShareResult

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

/**
 * common 车联网Observer
 */
abstract class BaseCarShareObserver<T> : Observer<CarShareResult<T>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: CarShareResult<T>) {
        logI(TAG+" ->onNext" , t.toString())
        // Any code other than 1000 goes to fail.
        if (t.code == 1000) {
            if (t.data != null) {
                success(JSON.toJSONString(t.data))
            }else{
                success(t.code.toString())
            }
            logI(TAG+" ->onNext->data", JSON.toJSONString(t.data))
        } else {
            //code有message,返回message提示
            if (!t.message.isNullOrEmpty()) {
                fail(t.code.toString(), t.message)
            } else {
                // A null message is passed on as an empty string.
                fail(t.code.toString(), "")
            }
        }
    }

    override fun onError(e: Throwable) {
        when(e) {
            is UnknownHostException -> {
                fail("-200", "请检查网络环境")
            }
            is SSLHandshakeException -> {
                fail("-200", "请检查网络环境")
            }
            else -> {
                fail("-2",e.toString())
            }
        }
        // The error is logged after fail has run.
        Log.e(TAG+ " ->onError", e.toString())
    }

    override fun onComplete() {

    }

    abstract fun success(data:String)

    abstract fun fail(code: String, message: String)

    companion object {

        const val TAG = "BaseCarShareObserver"
    }

}
