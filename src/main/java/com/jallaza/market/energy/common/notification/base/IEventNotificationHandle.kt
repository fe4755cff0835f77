/*
 * Declares how an event type and code are checked and how Rx observers are registered or
 * unregistered under them. Both add and remove report their outcome as a Boolean, and the observer
 * passed to either may be null.
 */
package com.jallaza.market.energy.common.notification.base

import io.reactivex.Observer

interface IEventNotificationHandle {
    /**
     * 校验事件通知类型是否合法
     */
    public fun assertEvent(type: EventType,eventCode: String?)
    /**
     * 添加事件通知观察者
     */
    public fun add(type:EventType,eventCode: String?,observer: Observer<in IDataWrapper<Any>>?):Boolean
    /**
     * 移除事件通知观察者
     */
    public fun remove(type:EventType,eventCode: String?,observer: Observer<in IDataWrapper<Any>>?):Boolean
}
