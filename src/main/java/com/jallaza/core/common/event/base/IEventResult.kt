/*
 * Results are anonymous objects built by the companion, and isSuccess is computed from code on
 * every read. The EventError and failure builders both leave result null, so a caller must check
 * isSuccess or null before using the payload.
 */
package com.jallaza.core.common.event.base

/**
 * 事件处理结果：code 为 200 时成功
 */
interface IEventResult<out T> {

    val code: Int

    val message: String?

    val result: T?

    val isSuccess: Boolean
        get() = code == EventError.EVENT_SUCCESS.code

    companion object {

        fun <T> buildEventResult(code: Int, message: String?, data: T?): IEventResult<T> {
            return object : IEventResult<T> {
                override val code: Int = code
                override val message: String? = message
                override val result: T? = data
            }
        }

        fun buildEventResult(error: EventError): IEventResult<Nothing> {
            return buildEventResult(error.code, error.message, null)
        }

        fun <T> buildFailure(code: Int, message: String?): IEventResult<T> {
            return buildEventResult(code, message, null)
        }
    }
}
