/*
 * Parcelable request carrying only a pay id; Parcelize generates the parceling code.
 */
package com.lanrotor.gpaysdk.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GPayRemitV4Req(
    val payId: String
) : Parcelable
