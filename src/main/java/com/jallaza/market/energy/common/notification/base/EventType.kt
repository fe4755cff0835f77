package com.jallaza.market.energy.common.notification.base

/**
 * Only Common is documented to match observers by eventCode.
 */
enum class EventType {
    /**
     * 用户操作行为相关事件
     */
    UserSession,
    /**
     * 推送通知消息类事件
     */
    Push,
    /**
     * 普通通知事件（eventCode 与 观察者的订阅关键字匹配后回调）
     */
    Common
}
