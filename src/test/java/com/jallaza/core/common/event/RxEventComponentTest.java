/*
 * Publishes events on RxEventComponent with no data and a Boolean result type, and reads the first
 * response synchronously. EVENT_IS_LOGIN is answered by an observer the app registers, with code
 * 200 and a false result. A code with no observer gets 2001 and a null result.
 */
package com.jallaza.core.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jallaza.core.common.event.base.IEventRequest;
import com.jallaza.core.common.event.base.IEventResponse;
import com.jallaza.core.common.route.event.ModuleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;

/** The event bus: a published event is answered by the observer registered for its code. */
@RunWith(RobolectricTestRunner.class)
public class RxEventComponentTest {

    private IEventResponse<Boolean> publish(String code) {
        return RxEventComponent.getInstance().publishEvent(IEventRequest.Companion.buildEventRequest(
                code, null, JvmClassMappingKt.getKotlinClass(Boolean.class))).blockingFirst();
    }

    @Test
    public void observerThatTheAppRegisteredAnswersTheEvent() {
        IEventResponse<Boolean> response = publish(ModuleEvent.EVENT_IS_LOGIN.getEventCode());

        assertEquals(ModuleEvent.EVENT_IS_LOGIN.getEventCode(), response.getEventCode());
        assertEquals(200, response.getEventData().getCode());
        assertFalse(response.getEventData().getResult());
    }

    @Test
    public void eventThatNoObserverHoldsIsAnsweredUnregistered() {
        IEventResponse<Boolean> response = publish("normelio_no_such_event");

        assertEquals(2001, response.getEventData().getCode());
        assertNull(response.getEventData().getResult());
    }
}
