package com.jallaza.core.common.route.event

object EventConstants {
    /**
     * Built by concatenation as a plain val, so it cannot be used where a compile-time constant is
     * required.
     */
    val TAG = "SWUser-" + "UConstants"
    // 隐私弹窗 模块
    const val PRIVACY_MODULE_TYPE = "moduleType"

    // 自己的服务器
    // 隐私查询接口path
    const val URL_PRIVACY = "/privacy/check"
    // 隐私追加接口path
    const val URL_PUT_PRIVACY = "/privacy/add"

    // 刷新token
    const val URL_REFRESH_TOKEN = "/auth/login/refresh"

    // 通过authCode 换取accessToken, 跟refreshToken
    const val URL_OAUTH2_AUTH_CODE = "/auth/oauth2/v4/auth-code"

    // code登录
    const val URL_OAUTH2_V4_AUTHORIZE = "/auth/oauth2/v4/authorize"

    // key名称
    const val KEY_NAME_ACCESS_TOKEN = "accessToken"
    const val KEY_NAME_REFRESH_TOKEN = "refreshToken"
    const val KEY_NAME_DEVICE_ID = "deviceId"

    // 未登录时弹窗跳转去登录页
    const val WEEX_PAGE_LOGIN = "/pages/login/index.js"

    //for handle accessToken fail
    //token异常（过期，未校验通过,后台无该Account）,两个码都需用户重新登录
    const val CODE_TOKEN_EXPIRED = 601
    /**
     * Callers checking for a token failure must test both 601 and 602.
     */
    const val CODE_TOKEN_EXPIREDS = 602
    //用户未登录(设备没有登录信息)
    const val USER_NOT_LOGIN = 604
    //有人在其他设备登录 挤便当
    const val USER_CROWDED_OUT = 605
}
