/*
 * Plain data class, not Parcelable, for a pre-authorization freeze response; every field is
 * nullable and defaults to null.
 */
package com.lanrotor.gpaysdk.service.models

data class PreAuthFreezeRes(
        var depositNo: String? = null,
        var amount: Long? = null,
        var preAuthNo: String? = null,
        var channelPreAuthNo: String? = null,
        var status: String? = null,
        var current_status_time: String? = null,
        var channel: String? = null,
        var type: String? = null,
        var orderInfo: String? = null
)
