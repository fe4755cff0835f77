package com.lanrotor.gpaysdk.service.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 结果返回实体。
 */
@Parcelize
data class RemittanceRes(

    /** 账户名称 */
    var accountName: String? = null,
    /** 银行账号 */
    var accountNo: String? = null,
    /** 开户行 */
    var accountBankName: String? = null,
    var firstCreate: Boolean? = false,
    /** 订单号 */
    var orderNo: String? = null,
    var bankWf: String? = null,
    /** 渠道编码 */
    var channelCode: String? = null,
    /** 车主姓名 */
    var carOwnerName: String? = null,
    /** 是否展示复制按钮 */
    var isShowCopyButton: Boolean = false
) : Parcelable
