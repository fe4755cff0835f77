/*
 * Parcelable payment result whose channel fields are private to the class, while desc and isFinish
 * stay public and mutable.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 支付结果
 *
 */
@Parcelize
data class PayResult(
    private var channel: String? = "",
    private var channelCode: Int? = -1,
    var desc: String? = "",
    var isFinish: Boolean = true
) : Parcelable {

    companion object {
        fun makeResult(
            channel: String?,
            mChannelCode: Int?,
            desc: String?
        ): PayResult {
            // Always sets isFinish true; build an unfinished result through the constructor.
            return PayResult(channel, mChannelCode, desc, true)
        }
    }
}
