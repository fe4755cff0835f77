package com.bridatro.car_link.base

import android.util.Log

import com.alibaba.fastjson.JSON
import com.dalvotia.BaseResult

import io.flutter.plugin.common.MethodChannel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * common 车联网
 */
object BaseFlowable {

    fun <T> subscribe(
        flowable: Flowable<BaseResult<T>>,
        result: MethodChannel.Result
    ) {
        // Replies go to the Flutter result on the main thread. Stream errors are answered
        // on the Flutter result through the error callback.
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                Log.i(TAG + " ->onNext", JSON.toJSONString(it))
                if (it.isSuccess) {
                    if (it.data != null) {
                        result.success(JSON.toJSONString(it.data))
                    } else {
                        result.success(it.code.toString())
                    }
                    Log.i(TAG + " ->onNext->data", JSON.toJSONString(it.data))
                } else {
                    // A failure with a null or empty message is answered with its code only.
                    if (!it.message.isNullOrEmpty()) {
                        result.error(it.code.toString(), it.message, null)
                    } else {
                        result.error(it.code.toString(), null, null)
                    }
                }
            }, { e ->
                Log.e(TAG + " ->onError", e.toString())
                result.error(e.javaClass.simpleName, e.message, null)
            })
    }

    const val TAG = "BaseFlowableSubscriber"
}
