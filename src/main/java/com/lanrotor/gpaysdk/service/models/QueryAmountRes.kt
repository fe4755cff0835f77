package com.lanrotor.gpaysdk.service.models

/**
 * 支付成功页反查金额和payId
 */

data class QueryAmountRes(

        /** 未支付金额 */
    var nonPayAmount: String? = null,
    /** 已支付金额 */
    var hasPayAmount: String? = null,
    /** 支付金额 */
    var payAmount: String? = null,
    /** payId */
    var payId: String? = null
)
