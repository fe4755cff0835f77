/*
 * Provides an observer base that turns a BaseResult into the two callbacks subclasses implement.
 * On success, data is serialized to JSON, or the code is passed as text when data is null. On
 * failure, fail receives the code plus a message or hint. Stream errors become a fixed "-200"
 * network message. logI splits long log text into segments that fit one log line.
 */
package com.bridatro.car_link.base

import com.alibaba.fastjson.JSON
import com.jallatec.open.http.response.BaseResult
import com.bridatro.car_link.utils.log.RadarLogUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * common 车联网Observer
 */
abstract class BaseCarObserver<T> : Observer<BaseResult<T>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: BaseResult<T>) {
        RadarLogUtils.i(TAG+" ->onNext" , t.toString())
        if (t.isSuccess) {
            if (t.data != null) {
                success(JSON.toJSONString(t.data))
            }else{
                // With null data the code string is the payload, e.g. code 0 gives success("0").
                success(t.code.toString())
            }
            RadarLogUtils.i(TAG+" ->onNext->data", JSON.toJSONString(t.data))
        } else {
            // The message is preferred, then the hint. If both are empty, fail runs with an empty message.
            // Any exception here is swallowed.
            try {
                //code有message,返回message提示
                if (t.message.isNotEmpty()) {
                    fail(t.code.toString(), t.message)
                } else {
                    //code没有message，去取Hint提示，若没有hint提示则返回空提示
                    if (t.hint.isNotEmpty()) {
                        fail(t.code.toString(), t.getHint())
                    } else {
                        fail(t.code.toString(), t.message)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onError(e: Throwable) {
        RadarLogUtils.e(TAG+ " ->onError", e.toString())
        // Every stream error, including parsing failures, is reported as "-200" with the network
        // hint.
        fail("-200", "请检查网络环境")
    }

    override fun onComplete() {

    }

    abstract fun success(data:String)

    abstract fun fail(code: String, message: String)

    companion object {

        const val TAG = "BaseCarObserver"
    }

}
/** 因为单条日志文本长度是有限制的，所以进行分段打印，否则可能日志只能打印一半
 * @param msg LOG
 */
fun logI(tag: String, msg: String) {
    var msg = msg
    // For example, a 21-character tag gives segments of 1980. A 5000-character message then logs
    // as 1980, 1980 and 1040.
    val segmentSize = 2001 - tag.length
    while (msg.length > segmentSize) {
        val subStr = msg.substring(0, segmentSize)
        RadarLogUtils.i(tag, subStr)
        //剩余字符数
        msg = msg.substring(segmentSize)
    }
    // Always logs the remainder once, so an empty message still produces one log line.
    RadarLogUtils.i(tag, msg)
}
