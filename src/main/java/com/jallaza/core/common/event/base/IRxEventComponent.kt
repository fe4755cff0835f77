package com.jallaza.core.common.event.base

import io.reactivex.Observable

/**
 * Rx事件管理辅助类
 */
interface IRxEventComponent {
    /**
     * 注册事件,返回值Boolean：
     *  true-注册事件成功
     *  false-此事件已经注册
     *
     */
    fun registerEventObserver(eventId: String, observer: IEventObserver): Boolean

    /**
     * 取消注册观察者，同时全事件的回调也移除
     * @param eventId  指定的事件
     */
    fun unRegisterEventObserver(eventId: String): Boolean

    /**
     * 取消注册该观察者中所有的事件，同时对应的回调方法移除
     * @param observer  观察者
     */
    fun unSubscribe(observer: IEventObserver?): Boolean

    /**
     * 发布事件
     * @param eventRequest  事件传输对象
     */
    fun <T: Any> publishEvent(eventRequest: IEventRequest<T>): Observable<IEventResponse<T>>
}
