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
        // Replies go to the Flutter result on the main thread. With no error callback, stream
        // errors go to the RxJavaPlugins handler set in initSDK.
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                Log.i(TAG + " ->onNext", JSON.toJSONString(it))
                if (it.isSuccess) {
                    if (it.data != null) {
                        result.success(JSON.toJSONString(it.data))
                    } else {
                        result.success(it.code.toString())
                    }
                    Log.i(TAG + " ->onNext->data", JSON.toJSONString(it.data))
                } else {
                    // A failure with a null or empty message leaves the result unanswered.
                    if (!it.message.isNullOrEmpty()) {
                        result.error(it.code.toString(), it.message, null)
                    }
                }
            }
    }

    const val TAG = "BaseFlowableSubscriber"
}
