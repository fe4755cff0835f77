package com.jallaza.core.common.event.base

/**
 * 事件观察者
 */
interface IEventObserver {
    /**
     * 处理事件
     * @param request 事件对象
     * @param callback 事件结果返回
     */
    fun onEventHandle(request: IEventRequest<Any>, callback: IEventResultCallback)

    /**
     *自定义事件结果返回callBack
     */
    interface IEventResultCallback {
        /**
         * 包装跨进程通信返回结果（onEventHandle方法触发）
         */
        fun onEventCallback(result: IEventResult<Any?>)
    }

    /**
     * 订阅事件回调
     * @param eventId  事件指定ID
     */
    fun onSubscribe(eventId: String)

    /**
     * 取消订阅事件回调
     * @param eventId  事件指定ID
     */
    fun onUnSubscribe(eventId: String)

    /**
     * 在取消订阅之后调用`onUnSubscribe`再调用该方法，用来释放资源文件等
     */
    fun onDisposed()

    /**
     * This has no default body, so every observer must return its module id.
     */
    fun getModuleId(): String
}
