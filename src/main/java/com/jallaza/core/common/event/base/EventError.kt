/*
 * Result codes for event calls: 200 means success, while codes 2001 to 2004 each name a failure
 * kind.
 */
package com.jallaza.core.common.event.base

/**
 *  返回错误码
 */
enum class EventError(
    var code: Int,
    var message: String
) {
    EVENT_SUCCESS(200, "事件调用成功"),
    EVENT_ERROR_UNREGISTER(2001, "事件未注册"),
    EVENT_ERROR_DATA_PARSE(2002, "数据解析异常"),
    EVENT_ERROR_OBSERVER_PROCESS(2003, "观察者服务处理异常"),
    EVENT_ERROR_PUBLISH(2004, "调用异常")
}
