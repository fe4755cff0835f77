/*
 * Lazily created singleton facade over an SWEventApiWrap that registers Android Contexts as event
 * sources. It also defines name constants for login, logout and user-info-update events.
 */
package com.jallaza.sweet.core.event;

import android.content.Context;

/**
 * 系统事件
 * 提供应用内部事件发送，接收
 */
public class SWEventManagerService {
    // 系统事件定义
    public static final String SWEventLogin = "com.sweet.core.login";
    public static final String SWEventLogout = "com.sweet.core.logout";
    public static final String SWUserInfoUpdate = "com.sweet.core.userInfoUpdate";

    private SWEventApi swEventApi;

    private static SWEventManagerService swEventManagerService;

    public static SWEventManagerService getInstance() {
        if ( swEventManagerService == null ){
            swEventManagerService = new SWEventManagerService();
        }
        return swEventManagerService;
    }

    private SWEventManagerService() {
        swEventApi = new SWEventApiWrap();
    }

    /**
     * The Context is the subscriber identity, so a second subscribe by the same Context to a name
     * replaces its first callback, and unSubscribe must be passed that same Context.
     */
    public void subcribe(Context context,String eventName, SWEventCallBack callBack){
        swEventApi.subcribe(context,eventName,callBack);
    }

    public void publish(Context context,SWEvent event){
        swEventApi.publish(context,event);
    }

    public void unSubscribe(Context context,String eventName){
        swEventApi.unSubscribe(context,eventName);
    }

    /**
     * Invoked synchronously on the thread that calls publish for in-process events.
     */
    public interface SWEventCallBack {
        void onEvent(SWEvent event);
    }
}
