package com.jallaza.sweet.lib.token

import okhttp3.Request

interface ITokenProtocol {
    /**
     * 代理请求配置请求头
     *
     * @param request 当前请求
     * @return 希望统一配置在请求头中的键值对
     */
    fun provideHeader(request: Request): Map<String, String>

    /**
     * 获取Token
     */
    fun getToken(): String

    /**
     * 获取用户身份ID
     */
    fun getVcsid(): String

    /**
     * 处理响应错误码
     *
     * @param url api路径
     *
     * @param code 错误码
     */
    fun handleResponseCode(url: String, code: String)

    /**
     * 尝试刷新token
     *
     * @param url api路径
     *
     * @param code 错误码
     */
    fun tryRefreshToken(url: String, code: String): Boolean
}
