package com.evrilin.energesdk.entrance

import com.evrilin.common.utils.SharedPreferenceUtils

/**
 * <pre>
 *     desc   : 借宿主app的登录能力注册
 * </pre>
 */
@JvmDefaultWithCompatibility // Java hosts call the defaults through LoginAgent.DefaultImpls
interface LoginAgent {
    /**
    * 登录方法
    */
    fun onLoginSdk(client: Client)

    /**
     * Default returns the token saved under "user_token"; override it when the host app keeps its
     * token elsewhere.
     */
    fun onCheckPrivacy(agree: Boolean){}

    /**
     * 获取token方法
     */
    fun getToken(): String? {
        return SharedPreferenceUtils.getString("user_token")
    }

    /**
     * platform client
     */
    interface PlatformClient {
        /**
         * 登录失败
         */
        fun onLoginFailed(failMsg: String?)

        /**
         * 登录成功
         */
        fun onLoginSuccess()
    }
}
