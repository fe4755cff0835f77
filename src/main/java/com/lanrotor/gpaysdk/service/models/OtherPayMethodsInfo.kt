/*
 * Parcelable record of one payment method: code, name, terminal type and an optional icon id, all
 * nullable.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtherPayMethodsInfo(
        var payMethodCode: String? = null,
        var payMethodName: String? = null,
        var terminalType: String? = null,
        var iconId: Int? = null
) : Parcelable
