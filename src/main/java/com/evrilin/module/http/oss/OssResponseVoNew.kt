package com.evrilin.module.http.oss

/**
 * The upload signature: the url to PUT the file to and the headers to send with it; localPath is
 * the file, set by OssManager.
 */
data class OssResponseVoNew(
    var url: String? = null,
    var sign: String? = null,
    var date: String? = null,
    var host: String? = null,
    var localPath: String? = null
)
