package com.lanrotor.gpaysdk.service.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 微信拉起小程序
 *
 */
@Parcelize
data class MiniWxUnionData(
        var miniAppid: String? = null,
        var path: String? = null
) : Parcelable
