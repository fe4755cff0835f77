/*
 * Declares how a source object subscribes to or unsubscribes from named events, how events are
 * published, and how to test for a subscription.
 */
package com.jallaza.sweet.core.event;

public interface SWEventApi {

    void subcribe(Object source, String eventName,SWEventManagerService.SWEventCallBack callBack);
    void publish(Object source, SWEvent event);
    void unSubscribe(Object source, String eventName);
    boolean isSubscribeEvent(Object source, String eventName);
}
