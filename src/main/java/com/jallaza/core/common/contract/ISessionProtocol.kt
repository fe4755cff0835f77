package com.jallaza.core.common.contract

/**
 * Every getter may return null, including the login flag.
 */
interface ISessionProtocol {
    /**
     * user token
     * @return token
     */
    fun getToken(): String?

    /**
     * user info, json string.
     * @return userInfo
     */
    fun getUserInfo(): String?

    /**
     * is user already login.
     * @return isUserLogin
     */
    fun isUserLogin(): Boolean?
}
