/*
 * Wraps another RequestBody to report upload progress while the body is written. Content type and
 * length come from the wrapped body. writeTo routes the bytes through a ForwardingSink that counts
 * them and sends whole percentages to the listener.
 */
package com.evrilin.module.http.oss

import android.util.Log
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class UpLoadRequestBody(
    private val requestBody: RequestBody?,
    private val uploadListener: UploadListener?
) :RequestBody(){
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? {
        return requestBody?.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // The counting wrapper is built on each write, around the sink given to that call.
        bufferedSink = sink(sink).buffer()
        requestBody?.writeTo(bufferedSink!!)
        bufferedSink?.flush()
    }

    override fun contentLength(): Long {
        // Throws NullPointerException when the wrapped body is null.
        Log.e("<<<","contentLength===${requestBody!!.contentLength()}")
        return requestBody!!.contentLength()
    }

    interface UploadListener {
        fun loading(current: Long, total: Long, done: Boolean)
    }


    private fun sink(sink: Sink): Sink {

        return object : ForwardingSink(sink) {// 正在写入字节数
            private var current: Long = 0L

            // 总字节长度，避免多次调用contentLength()方法
            private var total: Long = 0

            private var last: Long = 0

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (total == 0L) {
                    // Taken on the first write, after that chunk has already been forwarded.
                    total = contentLength()
                }
                current += byteCount
                // Integer percent, for example 500 of 2000 bytes gives 25.
                val p: Long = (current * 100) / total
                // Calls the listener only when the percent rises, not on every chunk.
                if (last < p) {
                    uploadListener?.loading(p, 100, total == current)
                    last = p
                }
                // Reports 100 with done set to true once every counted byte has been written.
                if (total == current) {
                    uploadListener?.loading(100, 100, total == current)
                }
            }
        }
    }
}
