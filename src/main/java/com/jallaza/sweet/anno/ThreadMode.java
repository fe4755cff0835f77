/*
 * Selects whether a subscriber runs on the main thread or asynchronously.
 */
package com.jallaza.sweet.anno;

public enum ThreadMode {
    //默认主线程处理订阅消息
    MAIN,
    //异步线程处理订阅消息
    ASYNC

}
