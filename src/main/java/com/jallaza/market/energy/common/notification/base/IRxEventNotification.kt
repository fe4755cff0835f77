package com.jallaza.market.energy.common.notification.base

import io.reactivex.Observable
import kotlin.reflect.KClass

interface IRxEventNotification{
    /**
     * 监听事件通知
     * @param eventCode 事件code key
     * @param expectClass 预期class
     * 注意：使用须在appmain 层 data接收，并经过 IDataWrapper 封装
     */
    public fun <T:Any> listen(eventCode:String? = null,expectClass: KClass<T>): Observable<IDataWrapper<T>>

    /**
     * Codes come from EventNotificationError, for example 401 when no observer is registered.
     */
    public fun fireEvent(event: INotificationEvent<Any>?):EventNotificationResult
}
