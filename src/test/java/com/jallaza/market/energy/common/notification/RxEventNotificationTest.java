/*
 * Exercises the RxEventNotification singleton. listen(code, type) yields an Observable of wrappers
 * for one event code, and fireEvent returns a result whose code tells whether a listener took the
 * event. The first case compares firing with and without an active subscription. The second shows
 * that a bad code arrives as an error signal, not as a thrown exception. Both cases share the
 * singleton, so a subscription left open would also receive later events of its code.
 */
package com.jallaza.market.energy.common.notification;

import static org.junit.Assert.assertEquals;

import com.jallaza.market.energy.common.notification.base.INotificationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.JvmClassMappingKt;

/** The notification bus: a fired event reaches the listeners of its code, and only while they listen. */
@RunWith(RobolectricTestRunner.class)
public class RxEventNotificationTest {

    @Test
    public void firedEventReachesItsListenerUntilItStops() {
        List<Object> received = new ArrayList<>();
        Disposable listening = RxEventNotification.getInstance()
                .listen("charge_finished", JvmClassMappingKt.getKotlinClass(String.class))
                .subscribe(wrapper -> received.add(wrapper.getData()));

        // The result is 200 because a subscriber for "charge_finished" is active at this point.
        int delivered = RxEventNotification.getInstance()
                .fireEvent(INotificationEvent.Companion.build("charge_finished", "order-1")).getResultCode();
        // Disposing removes the only listener. The second fire therefore yields 401, and received
        // keeps just "order-1".
        listening.dispose();
        int afterwards = RxEventNotification.getInstance()
                .fireEvent(INotificationEvent.Companion.build("charge_finished", "order-2")).getResultCode();

        assertEquals(200, delivered);
        assertEquals(401, afterwards);
        assertEquals(1, received.size());
        assertEquals("order-1", received.get(0));
    }

    @Test
    public void listenerWithoutAnEventCodeGetsTheError() {
        List<Throwable> errors = new ArrayList<>();
        // An empty code makes the observable fail with IllegalStateException through onError,
        // rather than making listen throw. errors::add collects it before the assertions run.
        RxEventNotification.getInstance()
                .listen("", JvmClassMappingKt.getKotlinClass(String.class))
                .subscribe(wrapper -> { }, errors::add);

        assertEquals(1, errors.size());
        assertEquals(IllegalStateException.class, errors.get(0).getClass());
    }
}
