/*
 * Lists the outcomes of publishing an event, each with an HTTP-style code and a Chinese message,
 * and turns an outcome into an EventNotificationResult.
 */
package com.jallaza.market.energy.common.notification.base

enum class EventNotificationError(val code:Int,val message:String) {
    Success(200,"事件发布成功"),
    EventIllegal(400,"通知事件参数非法"),
    NoListener(401,"未注册事件观察者"),
    Empty(402,"通知事件为空");

    /**
     * Only the Success entry yields a result whose isSuccessful is true.
     */
    fun buildResult(): EventNotificationResult {
        return EventNotificationResult(resultCode = code, message = message)
    }

    override fun toString(): String {
        return "code:$code, message:$message"
    }
}
