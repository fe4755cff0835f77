package com.evrilin.common.eventbus;

/**
 * EventBus 通用事件：type 区分事件种类，data 携带数据
 */
public class PostTypeEvent<T> {
    public int type;
    public T data;
}
