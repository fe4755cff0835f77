/*
 * Uploads local files to object storage in two steps per file: it asks the backend through OssApi
 * for an upload signature, then PUTs the file to the returned URL with the signed Authorization,
 * Date and Host headers. The shared mList holds one UploadVo slot per file, addressed by the
 * file's index. mCount counts files that have ended, whether they were uploaded or failed, and
 * when it equals mList's size, onFinish is posted with the list. Progress, success and failure
 * callbacks go to the main thread. Both entry points reset this shared state, so it tracks one
 * batch at a time.
 */
package com.evrilin.module.http.oss

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.evrilin.library.energyhttp.EnergyHttp
import com.evrilin.module.http.api.OssApi
import com.evrilin.module.http.config.EnergyCallback
import com.evrilin.module.http.config.EnergyError
import com.evrilin.module.http.config.EnergyFailure
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.TimeUnit

object OssManager {

    /**
     * One slot per file of the current batch, at the file's index; each starts as an empty URL
     * with status -1 and gets the signed URL plus 0 (HTTP 200) or -1 when its PUT ends.
     */
    private val mList = mutableListOf<UploadVo>()
    /**
     * Files of the current batch that have ended; every increment happens inside
     * synchronized(mList), together with the comparison against mList's size.
     */
    private var mCount = 0

    /**
     * Used to post listener callbacks onto the main thread, since OkHttp runs enqueue callbacks on
     * background threads.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {}

    /**
     * 上传单个文件
     */
    fun uploadFile(type: HhBusinessType, localPath: String?, context: Context, uploadListener: UploadListener?, index: Int) {
        // For a null or empty path nothing is reset or started, so the listener gets no callback
        // at all.
        if (TextUtils.isEmpty(localPath)) {
            return
        }
        mCount = 0
        mList.clear()
        // A single placeholder slot makes the batch end after this one file. The caller's index is
        // still passed on for callbacks, but the slot is written only when index is 0, because
        // putFile checks index against mList's size of 1.
        mList.add(UploadVo("", -1))
        getSign(type, localPath!!, context, uploadListener, index)
    }


    /**
     * 上传多个文件
     */
    fun uploadMultiFile(type: HhBusinessType, localPaths: List<String>?, context: Context, uploadListener: UploadListener?) {
        mCount = 0
        mList.clear()
        // This check runs after the reset, so an empty list clears the previous batch's state but
        // fires no callback.
        if (null == localPaths || localPaths.isEmpty()) {
            return
        }

        // All slots exist before any request starts, so mList's size is already final when a
        // callback compares mCount with it.
        for (item in localPaths) {
            mList.add(UploadVo("", -1))
        }
        var index = 0
        // Each call only starts an asynchronous request, and index ties its callbacks to its slot;
        // for example, the third path gets index 2.
        for (localPath in localPaths) {
            getSign(type, localPath, context, uploadListener, index)
            index++
        }
    }


    /**
     * Requests a signature for one file. The object name is the current time in milliseconds, an
     * underscore and the file name, for example <millis>_a.png. On success the signature, with the
     * local path attached, is handed to putFile.
     */
    @SuppressLint("LogNotTimber")
    private fun getSign(type: HhBusinessType, localPath: String, context: Context, uploadListener: UploadListener?, index: Int) {
        val file = File(localPath)
        Log.e("hwj", "localPath===$localPath")
        // contentType gets a MIME string from the extension via getFileType, and fileType gets the
        // category image, video or file from getMimeType.
        EnergyHttp.provide(OssApi::class.java)
            .getUploadSign(
                OssRequest(
                    getBusinessType(type),
                    System.currentTimeMillis().toString() + "_" + file.name,
                    getFileType(localPath),
                    getMimeType(file)
                )
            )
            .call(context, object : EnergyCallback<OssResponseVoNew>() {
                override fun onSuccessful(data: OssResponseVoNew?) {
                    super.onSuccessful(data)
                    // A signing failure counts the file as finished, so onFinish still fires after
                    // the last file.
                    if (null == data) {
                        uploadListener?.onFailure("", index)
                        // The increment and the comparison with mList's size happen under one
                        // lock, so concurrent callbacks cannot interleave between them.
                        if (synchronized(mList) { ++mCount == mList.size }) mHandler.post { uploadListener?.onFinish(mList) }
                        return
                    }
                    Log.e("hwj",  "签名接口返回====$data")
                    // putFile builds the upload body from localPath, so it must be set before the
                    // call.
                    data.localPath = localPath
                    putFile(data, uploadListener, index)
                }

                override fun onFailure(failure: EnergyFailure) {
                    super.onFailure(failure)
                    uploadListener?.onFailure("", index)
                    if (synchronized(mList) { ++mCount == mList.size }) mHandler.post { uploadListener?.onFinish(mList) }
                }

                override fun onError(error: EnergyError) {
                    // super.onError hands the error to onFailure above, which counts the file.
                    super.onError(error)
                    uploadListener?.onFailure("", index)
                }
            })
    }


    /**
     * PUTs one file to the signed URL. Once a response object is present, each path below (empty
     * URL, network failure, any HTTP response) counts the file once toward mCount.
     */
    @SuppressLint("LogNotTimber")
    private fun putFile(ossResponseVo: OssResponseVoNew?, uploadListener: UploadListener?, index: Int) {
        // A new client is built for each file, with 10-second overall-call and read limits; an
        // upload that runs longer ends in onFailure.
        val okHttpClient = OkHttpClient().newBuilder().callTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        if (ossResponseVo == null) {
            return
        }
        // A missing upload URL is reported as failure and counts the file as finished.
        if (ossResponseVo.url.isNullOrEmpty()) {
            if (null != uploadListener) {
                uploadListener.onFailure("", index)
            }
            if (synchronized(mList) { ++mCount == mList.size }) mHandler.post { uploadListener?.onFinish(mList) }
            return
        }
        val requestBody = getRequestSingleBody(ossResponseVo.localPath!!, index, uploadListener)
        val mapBuild = HashMap<String, String>()
        // Each signed header is added only when it is non-empty; a missing one is only logged, and
        // the PUT still goes out without it.
        if (!TextUtils.isEmpty(ossResponseVo.sign)) {
            mapBuild["Authorization"] = ossResponseVo.sign!!
        } else {
            Log.e("hwj",  "Authorization为空")
        }

        if (!TextUtils.isEmpty(ossResponseVo.date)) {
            mapBuild["Date"] = ossResponseVo.date!!
        } else {
            Log.e("hwj", "Date为空")
        }


        if (!TextUtils.isEmpty(ossResponseVo.host)) {
            mapBuild["Host"] = ossResponseVo.host!!
        } else {
            Log.e("hwj", "Host为空")
        }

        val headers: Headers = Headers.of(mapBuild)
        val request: Request = Request.Builder()
            .url(ossResponseVo.url!!)
            .headers(headers)
            .put(requestBody)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // 响应失败
                Log.e("<<<", "putFile----fail")
                // Failure is posted before the count is updated, and the slot records the signed
                // URL with status -1.
                mHandler.post { uploadListener?.onFailure("", index) }
                val finished = synchronized(mList) {
                    mCount++
                    if (index < mList.size) {
                        mList[index].imgUrl = ossResponseVo.url
                        mList[index].status = -1
                    }
                    mCount == mList.size
                }
                if (finished) {
                    mHandler.post { uploadListener?.onFinish(mList) }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                Log.e("<<<", "success" + response.code())
                val code = response.code()
                // Only the status code is used, so the response is closed at once to release the
                // connection.
                response.close()
                val finished = synchronized(mList) {
                    mCount++
                    if (index < mList.size) {
                        mList[index].imgUrl = ossResponseVo.url
                        // Only HTTP 200 counts as success; for example, 201 or 403 marks the slot
                        // -1 and leads to onFailure.
                        mList[index].status = if (code == 200) 0 else -1
                    }
                    mCount == mList.size
                }
                if (code == 200) {
                    mHandler.post { uploadListener?.onSuccess(ossResponseVo.url!!, index) }
                } else {
                    mHandler.post { uploadListener?.onFailure("", index) }
                }
                // This is posted after this file's own result callback on the same handler, so the
                // listener sees that result before onFinish.
                if (finished) {
                    mHandler.post { uploadListener?.onFinish(mList) }
                }
            }
        })
    }


    /**
     * 创建request file 表单多图文件
     */
    private fun getRequestMultiBody(fileNames: List<String>): RequestBody {
        // 创建filebody
        val builder = MultipartBody.Builder()
        // Each file becomes a form part named image, with a MIME type chosen from its name's
        // extension.
        for (i in 0 until fileNames.size) {
            val file = File(fileNames[i])
            val fileNameNew = file.name
            val mimeType = getFileType(fileNameNew)
            val body = RequestBody.create(MediaType.parse(mimeType), file)
            builder.addFormDataPart("image", file.name, body)
        }
        return builder.build()
    }

    /**
     * 创建request file 表单单图文件
     */
    private fun getRequestSingleBody(localPath: String, index: Int, uploadListener: UploadListener?): RequestBody {
        // 创建filebody
        val file = File(localPath)
        // The content type comes from the path's extension via getFileType.
        val requestFile = RequestBody.create(MediaType.parse(getFileType(localPath)), file)
        // Progress is forwarded to the main thread as bytes written so far plus the file's index;
        // total and done are only logged.
        val listener: UpLoadRequestBody.UploadListener = object : UpLoadRequestBody.UploadListener {
            override fun loading(current: Long, total: Long, done: Boolean) {
                Log.e("<<<", "current====" + current + " total======" + total + "+done====+" + done)
                mHandler.post { uploadListener?.onProgress(current, index) }
            }
        }
        return UpLoadRequestBody(requestFile, listener)
    }

    /**
     * 获取文件类型
     *
     */
    private fun getFileType(localPath: String): String {
        // The first matching suffix wins, and matching is case-sensitive, so a.PNG falls through
        // to application/octet-stream.
        return when {
            localPath.endsWith(".jpeg") -> {
                "image/jpeg"
            }
            localPath.endsWith(".png") -> {
                "image/png"
            }
            localPath.endsWith(".jpg") -> {
                "image/jpg"
            }
            localPath.endsWith(".gif") -> {
                "image/gif"
            }
            localPath.endsWith(".mp4") -> {
                "video/mpeg4"
            }
            localPath.endsWith(".pdf") -> {
                "application/pdf"
            }
            else -> {
                "application/octet-stream"
            }
        }
    }


    /**
     * 获取业务类型
     *
     */
    private fun getBusinessType(businessType: HhBusinessType): String {
        // Any constant not listed, EVRILIN_OFFICIAL included, maps to "evrilinOfficial".
        return when (businessType) {
            HhBusinessType.CHARGE_MAP -> {
                "chargemap"
            }
            HhBusinessType.CHARGE_HOME -> {
                "familyPile"
            }
            HhBusinessType.CHARGE_SERVER -> {
                "valetCharge"
            }
            HhBusinessType.STATION_LANDING -> {
                "stationLanding"
            }
            else -> {
                "evrilinOfficial"
            }
        }
    }


    /**
     * 根据文件mime type获取文件类别
     *
     */
    private fun getMimeType(file: File): String {
        // Looks up a MIME type by file name from the JDK's file-name map and reduces it to a
        // category. A type containing image gives image, one containing video gives video, and any
        // other type or no match gives file; for example, a.png maps to image/png and so to image.
        var type = "file"
        val fileNameMap = URLConnection.getFileNameMap()
        val contentTypeFor = fileNameMap.getContentTypeFor(file.name)
        if (TextUtils.isEmpty(contentTypeFor)) {
            return type
        }

        if (contentTypeFor.contains("image")) {
            type = "image"
        } else if (contentTypeFor.contains("video")) {
            type = "video"
        }
        return type
    }
}
