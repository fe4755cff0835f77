package com.jallaza.sweet.sdk.init.base;

/**
 * description ： 传递的事件
 */
public class GlobalModuleEvent {

    /**
     * 用户登出时调用
     */
    public static final int MODULE_EVENT_USER_LOGOUT = 1;

    /**
     * 多语言切换
     */
    public static final int MODULE_EVENT_LANGUAGE_SWITCH = 2;

}
