/*
 * Base class for listeners of the socket manager: the manager calls its empty hooks when the
 * connection state changes, and calls onSocketMsg only for event names that handleEvent finds in
 * the array given to setEvents.
 */
package com.evrilin.socketio.callback;

import android.text.TextUtils;

public class SocketCallback {

    private String[] events;

    public String[] getEvents() {
        return events;
    }

    public void setEvents(String[] events) {
        this.events = events;
    }

    public final boolean handleEvent(String event) {
        // a callback registered without events subscribes to no message
        if (events == null) {
            return false;
        }
        for (String subscribeEvent : events) {
            // TextUtils.equals also counts two nulls as equal, so a null entry in the array
            // matches a null event name.
            if (TextUtils.equals(subscribeEvent, event)) {
                return true;
            }
        }
        return false;
    }

    public void onInitFailed() {
    }

    public void onSocketParamsEmpty() {
    }

    public void onSocketConnecting() {
    }

    public void onSocketConnectSuccess() {
    }

    public void onSocketConnectFailed() {
    }

    public void onSocketMsg(String event, String content) {
    }
}
