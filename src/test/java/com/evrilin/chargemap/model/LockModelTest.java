/*
 * Calls LockModel.queryOpenLockStatus for LOCK-001 of CM-ST-001 and records what its callback
 * reports. The first test expects a single success from the default backend. The second points
 * HttpManager at its own MockWebServer, which answers every result poll with bizStatus 0, and
 * expects a single failure after exactly six polls. openLock builds a host activity and waits for
 * an outcome, then stops the model's polling with destroyQuery and closes the host.
 */
package com.evrilin.chargemap.model;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.callback.OpenLockCallback;
import com.evrilin.module.http.common.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Opening ground lock LOCK-001 of station CM-ST-001: the open request, then the result polled
 * until the lock reports it is down.
 */
@RunWith(RobolectricTestRunner.class)
public class LockModelTest extends ChargeMapTestBase {

    @Test
    public void theLockOpensAfterItsResultIsPolled() {
        // Exactly one entry is expected: success names the lock from the request the callback
        // returns.
        assertEquals(List.of("opened LOCK-001"), openLock());
    }

    @Test
    public void aLockThatStaysInProgressFailsAfterSixPolls() throws Exception {
        MockWebServer lockServer = new MockWebServer();
        // The dispatcher runs on the server's threads while the test thread reads the count, hence
        // the synchronized list.
        List<String> polls = Collections.synchronizedList(new ArrayList<>());
        lockServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Every path other than the result poll gets this data, which answers the open
                // request with a requestId.
                String data = "{\"requestId\":\"LR-1\",\"outLockId\":\"LOCK-001\",\"stationId\":\"CM-ST-001\"}";
                if (r.getPath().endsWith("unlock/result")) {
                    polls.add(r.getPath());
                    // Each result poll reports bizStatus 0, so the lock never reports down and the
                    // model keeps polling until it stops.
                    data = "{\"bizStatus\":0,\"outLockId\":\"LOCK-001\"}";
                }
                // Every reply uses the same envelope: success true, code "0", with data inside.
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"success\":true,\"code\":\"0\",\"msg\":\"ok\",\"data\":" + data + "}");
            }
        });
        lockServer.start();
        // From here the model's requests go to this server instead of the default backend.
        HttpManager.INSTANCE.setIp(lockServer.url("/").toString());
        assertEquals(List.of("failed"), openLock());
        // The open request is not counted here, only the six result polls made before the model
        // gave up.
        assertEquals(6, polls.size());
        lockServer.shutdown();
    }

    /** Opens LOCK-001 of CM-ST-001 and waits for what the model reports. */
    private List<String> openLock() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LockOpenRequest request = new LockOpenRequest();
        request.setStationId("CM-ST-001");
        request.setOutLockId("LOCK-001");
        List<String> outcome = new ArrayList<>();
        LockModel model = new LockModel();
        model.queryOpenLockStatus(host.get(), request, new OpenLockCallback() {
            @Override
            public void success(LockOpenRequest opened) {
                outcome.add("opened " + opened.getOutLockId());
            }

            @Override
            public void fail() {
                outcome.add("failed");
            }
        });
        waitFor("the lock's result", () -> !outcome.isEmpty());
        // destroyQuery runs after the outcome, so no polls follow, and only then is the host
        // closed.
        model.destroyQuery();
        host.pause().stop().destroy();
        return outcome;
    }
}
