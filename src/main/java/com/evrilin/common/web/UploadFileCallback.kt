/*
 * Called with the uploaded files' info. It sends the list under "data", together with the
 * request's callbackId, to the fragment so the page script can match the reply to its call.
 */
package com.evrilin.common.web

import com.evrilin.common.utils.UploadFileUtil

/**
 * 上传完成后将文件列表通过 callbackId 回传给 js
 */
internal class UploadFileCallback(private val paramInfo: JsParamInfo, private val fragment: WebViewFragment) : Function1<List<UploadFileUtil.FileInfo>, Unit> {
    override fun invoke(fileList: List<UploadFileUtil.FileInfo>) {
        val map = HashMap<String, Any>()
        map["callbackId"] = paramInfo.callbackId
        map["data"] = fileList
        fragment.nativeCallBackJs(map)
    }
}
