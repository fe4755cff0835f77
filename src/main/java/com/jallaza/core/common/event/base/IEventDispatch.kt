package com.jallaza.core.common.event.base

/**
 * 事件Callback缓存管理
 */
interface IEventDispatch {
    /**
     * 注册事件Callback
     *
     */
    fun registerEventCallback(callback: IEventObserver.IEventResultCallback): Int

    /**
     * 根据eventId获取Callback
     */
    fun getEventCallback(eventId: Int): IEventObserver.IEventResultCallback?

    /**
     * 根据eventId取消注册回调
     */
    fun unRegisterEventCallback(eventId: Int)

}
