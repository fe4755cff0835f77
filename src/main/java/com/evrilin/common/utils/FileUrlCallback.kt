/*
 * Adds a record for an uploaded file to the shared list in UploadFileUtil, hides the loading
 * dialog, then passes the whole list to the callback.
 */
package com.evrilin.common.utils

import com.evrilin.common.kotlin.getSizeStr
import java.io.File

/**
 * 文件上传成功后记录结果并回调
 */
internal class FileUrlCallback(val file: File, val callback: (List<UploadFileUtil.FileInfo>) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        UploadFileUtil.urlList.add(UploadFileUtil.FileInfo(file.name, url, file.getSizeStr(), ""))
        UploadFileUtil.hideLoadingDialog()
        callback.invoke(UploadFileUtil.urlList)
    }

}
