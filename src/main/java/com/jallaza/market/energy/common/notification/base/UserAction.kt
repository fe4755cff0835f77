/*
 * Lists the user account actions a UserEvent can carry: registration, login, logout and session
 * expiry.
 */
package com.jallaza.market.energy.common.notification.base

enum class UserAction {
    /**
     * 用户注册成功
     */
    UserRegister,
    /**
     * 用户登录
     */
    UserLogin,
    /**
     * 退出登录
     */
    UserLogout,
    /**
     * 会话过期
     */
    TokenExpired,
}
