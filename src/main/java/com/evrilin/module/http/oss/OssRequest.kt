/*
 * Body of the upload-signature request that OssManager sends through OssApi.
 */
package com.evrilin.module.http.oss

data class OssRequest(
    var businessSource: String?,
    var fileName: String?,
    var contentType: String?,
    var fileType: String
)
