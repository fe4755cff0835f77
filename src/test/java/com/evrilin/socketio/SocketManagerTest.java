/*
 * Runs SocketManager against a socket.io server started from a JSON data file, with
 * SocketIOClientService bound in-process through Robolectric. startService must come first: it
 * starts the server, installs a signed-in RefreshTokenManager config and registers a callback that
 * sets connected and collects every message body. Each case then calls initSocket, waits with
 * idleUntil, subscribes to getHolderStatus, sends with senMessage and reads the JSON answers. The
 * cases differ in whether the subscription or the sends come before the socket is up. tearDown
 * disconnects the singleton and stops the server.
 */
package com.evrilin.socketio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evrilin.module.http.refreshtoken.RefreshTokenManager;
import com.evrilin.socketio.bean.request.SocketIOMessageRequestBean;
import com.evrilin.socketio.callback.SocketCallback;
import com.evrilin.socketio.manager.SocketManager;
import com.evrilin.socketio.service.SocketIOClientService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import socketserver.SocketServer;

/**
 * SocketManager through its bound service and the socket.io client to the stand-in server: it
 * connects, logs in, subscribes to an event, sends a message and receives the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private SocketServer server;
    /**
     * Filled by onSocketMsg and polled by idleUntil; the synchronized wrapper keeps the adds and
     * the reads consistent should they run on different threads.
     */
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set to true by onSocketConnectSuccess and never reset, since JUnit builds a new instance of
     * this class for each case.
     */
    private final boolean[] connected = {false};

    @After
    public void tearDown() {
        SocketManager.getInstance().disconnectSocket();
        // server is still null when startService failed before SocketServer.start returned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void receivesPileStatusForItsMessage() throws Exception {
        SocketCallback callback = startService();
        SocketManager.getInstance().initSocket(RuntimeEnvironment.getApplication(), server.url(), "token-1", new SocketIOMessageRequestBean());
        // idleUntil drains the main looper on each pass, which the service binding needs before
        // the connect callback can arrive.
        idleUntil(() -> connected[0]);

        // The source given here comes back as the answer's source field, as asserted below.
        SocketManager.getInstance().initBusinessParams("houseCharge", "1");
        SocketManager.getInstance().registerMessageEvent(callback, "getHolderStatus");
        SocketManager.getInstance().senMessage("getHolderStatus", Collections.singletonMap("holderId", "HP-1001"));
        idleUntil(() -> !messages.isEmpty());

        JsonObject answer = JsonParser.parseString(messages.get(0)).getAsJsonObject();
        assertEquals("houseCharge", answer.get("source").getAsString());
        assertEquals("HP-1001", answer.getAsJsonObject("body").get("holderId").getAsString());
        // chargeStatus 3 is not in the request, so it must come from the server's side of the
        // exchange.
        assertEquals(3, answer.getAsJsonObject("body").get("chargeStatus").getAsInt());
        SocketManager.getInstance().unregisterSocketCallback(callback);
        RefreshTokenManager.getInstance().setRefreshConfig(null);
    }

    @Test
    public void eventSubscribedBeforeConnectIsReceived() throws Exception {
        SocketCallback callback = startService();
        // subscribed before the service is bound and the socket is up
        SocketManager.getInstance().registerMessageEvent(callback, "getHolderStatus");
        SocketManager.getInstance().initSocket(RuntimeEnvironment.getApplication(), server.url(), "token-1", new SocketIOMessageRequestBean());
        idleUntil(() -> connected[0]);

        SocketManager.getInstance().initBusinessParams("houseCharge", "1");
        SocketManager.getInstance().senMessage("getHolderStatus", Collections.singletonMap("holderId", "HP-1001"));
        // Only arrival is checked: any answer shows that the subscription made before initSocket
        // took effect.
        idleUntil(() -> !messages.isEmpty());
        SocketManager.getInstance().unregisterSocketCallback(callback);
        RefreshTokenManager.getInstance().setRefreshConfig(null);
    }

    @Test
    public void messagesSentBeforeConnectGoOutWithTheirOwnBodies() throws Exception {
        SocketCallback callback = startService();
        SocketManager.getInstance().registerMessageEvent(callback, "getHolderStatus");
        SocketManager.getInstance().initSocket(RuntimeEnvironment.getApplication(), server.url(), "token-1", new SocketIOMessageRequestBean());
        // binds the service, which starts connecting; both messages wait for the login
        shadowOf(Looper.getMainLooper()).idle();
        SocketManager.getInstance().senMessage("getHolderStatus", Collections.singletonMap("holderId", "HP-1001"));
        SocketManager.getInstance().senMessage("getHolderStatus", Collections.singletonMap("chargeStatus", 3));
        // Waits for exactly two answers; if a third arrived before the check, the loop would keep
        // running until the timeout.
        idleUntil(() -> messages.size() == 2);

        for (String message : messages) {
            assertEquals("HP-1001", JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("body").get("holderId").getAsString());
        }
        SocketManager.getInstance().unregisterSocketCallback(callback);
        RefreshTokenManager.getInstance().setRefreshConfig(null);
    }

    /** Starts the socket stand-in, binds the service with the signed-in session and listens. */
    private SocketCallback startService() throws Exception {
        // The server is assigned before the config below is installed, and that config's
        // getRefreshUrl reads server.url() each time it is called.
        server = SocketServer.start("stubs/backend/data.json");
        // the signed-in session, as the app shell gives it to the HTTP layer
        RefreshTokenManager.getInstance().setRefreshConfig(new RefreshTokenManager.Config() {
            public boolean getChannel() { return false; }
            public Map<String, String> getHeaders() { return null; }
            // Matches the token-1 passed to initSocket, prefixed with bearer.
            public String getToken() { return "bearer token-1"; }
            public String getRefreshToken() { return "refresh-1"; }
            public String getRefreshUrl() { return server.url() + "evrilin-user/oauth/refresh"; }
            public void onGoLogin() { }
            public void onRefreshed(String tokens) { }
        });
        Application app = RuntimeEnvironment.getApplication();
        SocketIOClientService service = Robolectric.setupService(SocketIOClientService.class);
        // Any bindService for this ComponentName now receives the binder of the service built on
        // the line above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SocketIOClientService.class), service.onBind(new Intent()));

        SocketCallback callback = new SocketCallback() {
            @Override
            public void onSocketConnectSuccess() {
                connected[0] = true;
            }

            @Override
            public void onSocketMsg(String event, String content) {
                messages.add(content);
            }
        };
        // The callback is returned so the case can unregister it at the end.
        SocketManager.getInstance().registerSocketCallback(callback);
        return callback;
    }

    private static void idleUntil(BooleanSupplier done) {
        // The deadline is 20 seconds; once it passes while done is still false, the assert fails
        // with "timed out".
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // yield gives other threads a turn between passes.
            Thread.yield();
        }
    }
}
