/*
 * Carries one event: a name, an optional type and source, an optional Bundle payload, and an id.
 * Every public constructor funnels into the private one with an empty id, so each event gets a
 * fresh random UUID string.
 */
package com.jallaza.sweet.core.event;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 事件实体
 */
public class SWEvent {

    private Object eventSource;
    private String eventId;
    private String eventType;  //事件类型
    private String eventName;   //事件名称
    /**
     * Null until setEventContent is called; the only field that can change after construction.
     */
    private Bundle eventContent = null;

    public SWEvent(String eventName) {
        // The source defaults to an empty string, and the type defaults to one through the next
        // constructor.
        this("",eventName);
    }

    public SWEvent(Object eventSource, String eventName) {
        this(eventSource,eventName,"");
    }

    public SWEvent(Object eventSource, String eventName, String eventType) {
        this(eventSource,eventName,eventType,"");
    }


    private SWEvent(Object eventSource,String eventName, String eventType, String eventId) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventSource = eventSource;
        generateId(eventId);
    }

    private void generateId(String id) {
        // Every public constructor passes "", so this branch always runs and each event gets its
        // own UUID.
        if (TextUtils.isEmpty(id)) {
            this.eventId = UUID.randomUUID().toString();
        }
    }

    public Object getEventSource() {
        return eventSource;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() { return eventName; }

    public Bundle getEventContent() {
        return eventContent;
    }

    public void setEventContent(Bundle content) {
        this.eventContent = content;
    }
}
