/*
 * Supplies session data: a token, the login state and a user info string.
 */
package com.jallaza.core.common.route.event

interface ISessionProvider {

    fun provideToken(): String?

    fun provideIsLogin(): Boolean?

    fun provideUserInfo(
        url: String?,
        code: String?
    ): String?
}
