/*
 * Plain data holder for a context and url string pair, both nullable.
 */
package com.lanrotor.gpaysdk.service.models

data class CmbcReq(
    var context: String? = null,
    var url: String? = null
)
