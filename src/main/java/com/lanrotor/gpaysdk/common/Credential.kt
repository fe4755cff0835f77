package com.lanrotor.gpaysdk.common

/**
 * Only payData has no default value, so every caller must pass it, even as null.
 */
data class Credential(
    /**
     * "env": 环境 0生产，1测试
     */
    val env: Int? = 0,
    /**
     * sdk用于请求支付参数
     */
    val payData: String?,

    /**
     * 非必传调起微信必传，normal直连模式下的子商户公众号 APPID
     */
    val weixinSubAppid: String? = "",
    /**
     *  非必传调起微信必传 0-SDK内部H5接口（升级后的）
     */
    val h5: Int? = 0
)
