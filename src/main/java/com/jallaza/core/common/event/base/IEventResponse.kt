/*
 * Pairs an event code with its result; createEventResponse wraps both in an anonymous object.
 */
package com.jallaza.core.common.event.base

/**
 * 事件返回Response
 */
interface IEventResponse<T> {
    /**
     * 事件名
     */
    var eventCode: String?

    /**
     * 事件返回信息
     */
    val eventData: IEventResult<out T>?

    companion object {
        fun <T> createEventResponse(eventId: String?, eventResult: IEventResult<T>): IEventResponse<T> {
            return object : IEventResponse<T> {
                override var eventCode: String? = eventId
                /**
                 * eventData always returns the result given at creation; the nullable eventCode
                 * can be reassigned.
                 */
                override val eventData: IEventResult<out T>?
                    get() = eventResult
            }
        }
    }

}
