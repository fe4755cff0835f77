package com.evrilin.module.http.oss

/**
 * Told, on the main thread, how each file of an upload went (by its index) and when all are done.
 */
interface UploadListener {

    fun onProgress(progress: Long, index: Int)

    fun onSuccess(url: String, index: Int)

    fun onFailure(imgUrl: String?, index: Int)

    fun onFinish(list: List<UploadVo>)
}
