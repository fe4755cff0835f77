/*
 * Carries an image URL, which may be null, together with an integer status.
 */
package com.evrilin.module.http.oss

data class UploadVo(var imgUrl : String?,
                    var status: Int)
