/*
 * Turns a received broadcast Intent into an SWEvent and passes it to the callback given at
 * construction. The action becomes the event name, the "source" and "type" string extras become
 * source and type, and the "content" bundle becomes the payload.
 */
package com.jallaza.sweet.core.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 事件广播的接收器
 */
public class SWEventBroadcastReceiver extends BroadcastReceiver {
    public static final String IntentSource = "source";
    public static final String IntentType = "type";
    public static final String IntentContent = "content";

    SWEventManagerService.SWEventCallBack callBack;

    public SWEventBroadcastReceiver(
            SWEventManagerService.SWEventCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics SDK's auto-tracking before the event is built.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        String source = intent.getStringExtra(IntentSource);
        String type = intent.getStringExtra(IntentType);
        Bundle data = intent.getBundleExtra(IntentContent);

        // A missing extra yields null for source or type, and here the source is a String rather
        // than the subscribing object used by the in-process API.
        SWEvent object = new SWEvent(source,action, type);

        object.setEventContent(data);

        // callBack must be non-null; it runs on the receiver's dispatch thread, the main thread
        // unless registered with another Handler.
        callBack.onEvent(object);
    }
}
