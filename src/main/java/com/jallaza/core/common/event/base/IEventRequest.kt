/*
 * Describes an event call by its code, an optional parameter and the expected result type, and
 * builds such requests as anonymous objects.
 */
package com.jallaza.core.common.event.base

import kotlin.reflect.KClass

/**
 * 事件请求对象实体
 */
interface IEventRequest<T : Any> {
    /**
     * 事件名
     */
    var eventCode: String

    /**
     * 事件参数
     */
    var eventParam: Any?

    /**
     * 事件返回值类型(暂时预留)
     */
    val expectClass: KClass<T>

    companion object {
        fun <T: Any> buildEventRequest(eventCode: String, input: Any? = null, type: KClass<T>): IEventRequest<T> {
            return object : IEventRequest<T> {
                override var eventCode: String = eventCode
                override var eventParam: Any? = input
                /**
                 * The type is fixed when the request is built; only eventCode and eventParam can
                 * be reassigned.
                 */
                override val expectClass: KClass<T>
                    get() = type
            }
        }
    }

}
