/*
 * Lists user lifecycle events, each tied to a notification name, and wraps that name plus an
 * optional payload into a notification event.
 */
package com.jallaza.core.common.route.event

import com.jallaza.market.energy.common.notification.base.INotificationEvent
import com.jallaza.market.energy.common.notification.base.NotificationEvent

enum class UserEvent(val eventName: String) {

    Register("sw_user_event_register"), // 注册
    Login("sw_user_event_login"), // 登录
    ThirdPartLogin("sw_user_event_third_login"), // 第三方登录
    LoginCancel("sw_user_event_login_cancel"), // 取消登录
    UpdateData("sw_user_event_update"), // 更新数据
    Logout("sw_user_event_logout"),      // 用户登出
    TokenRefresh("sw_user_event_token_refresh"),      // access token更新
    TokenExpired("sw_user_event_token_expired"),      // access token过期，需重新登录
    ForceQuit("sw_user_event_force_quit") // 用户强制退出
    ;

    fun buildNotificationEvent(data: Any? = null) : INotificationEvent<Any?> {
        // The cast widens the result to INotificationEvent<Any?>. Because data defaults to null,
        // Login.buildNotificationEvent() carries the login event name with no payload.
        return NotificationEvent(eventName, data) as (INotificationEvent<Any?>);
    }
}
