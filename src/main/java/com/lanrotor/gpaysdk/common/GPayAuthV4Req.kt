/*
 * Parcelable request holding pay id, method code, stage, amount and redirect URL, with
 * terminalType defaulting to "1".
 */
package com.lanrotor.gpaysdk.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GPayAuthV4Req(
    val payId: String,
    val payMethodCode: String,
    val stage: String,
    val amount: String,
    val redirectUrl: String,
    val terminalType: String = "1"
) : Parcelable
