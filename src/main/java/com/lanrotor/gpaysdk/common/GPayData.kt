/*
 * Holds an optional Credential plus payment strings that default to empty strings.
 */
package com.lanrotor.gpaysdk.common

data class GPayData(
    val credential: Credential?,
    val payChannelId: String? = "",
    val payMethodCode: String? = "",
    val payTransactionNo: String? = "",
    val token: String? = "",
    val payId: String? = ""
)
