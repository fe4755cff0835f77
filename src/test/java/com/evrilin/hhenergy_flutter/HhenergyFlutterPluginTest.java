/*
 * Tests the Flutter plugin by sending method calls into MainActivity's FlutterEngine as Dart
 * would, and by collecting what Java sends back. setUp starts the local backend once and builds
 * MainActivity. It also records every message sent toward Dart as a channel-and-message string.
 * The call helper either waits for a reply or only drains the main looper. nextStarted pops
 * activities started on the application, so a test can follow a route from openHHPageWithUrl
 * through MeepoDispatcherActivity to the screen opened after login.
 */
package com.evrilin.hhenergy_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrilin.common.config.Channel;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.energesdk.entrance.EntranceExtKt;
import com.evrilin.energesdk.entrance.MeepoDispatcherActivity;
import com.lanrotor.pickup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import io.flutter.plugin.common.MethodCall;

/**
 * The energy SDK's entrance as Dart reaches it: the plugin that MainActivity registers on the
 * channels hhenergy_flutter and hhenergy_flutter_event, against the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HhenergyFlutterPluginTest {
    private MainActivity activity;
    /**
     * Filled by the Dart listener while it holds the list's own lock.
     */
    private final List<Object> toDart = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("backend.url") == null) {
            // The backend server is started once per JVM and its URL is kept in a system property
            // for every later setUp.
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each outgoing message is stored as the channel, a space, then the message's string form,
        // e.g. hhenergy_flutter_event [event, needLogin], which is what the assertions compare
        // against.
        activity.getFlutterEngine().getDartExecutor().setDartListener((channel, message) -> {
            synchronized (toDart) {
                toDart.add(channel + " " + message);
            }
        });
    }

    /** Calls the channel as Dart does and returns the reply, or null when none came. */
    private List<?> call(String channel, String method, Object args, boolean answered) {
        // Receives the reply callback's value; it stays null if the plugin never answered.
        AtomicReference<Object> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().callFromDart(channel, new MethodCall(method, args), reply::set);
        // Answered calls poll up to 20 s for a non-null reply; calls such as initApp only drain
        // the main looper once, so their result may be null.
        if (answered) {
            waitFor(() -> reply.get() != null);
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Replies are read as lists, e.g. success followed by a map holding code for login.
        return (List<?>) reply.get();
    }

    /**
     * Polls up to 20000 ms, draining the main looper each pass so posted callbacks run, then
     * asserts the condition.
     */
    private static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("condition not met within 20 s", condition.get());
    }

    /**
     * Returns and removes the oldest intent started on the application, or null when none is
     * queued; each call consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void initAppRunsEnergyManagerInitThroughTheRegisteredPlugin() {
        // initApp takes the WeChat app id as its only argument.
        call("hhenergy_flutter", "initApp", "wx-demo-appid", false);

        // the flavor's channel, the host's WeChat app id, and the global config fetched and cached
        assertEquals(Channel.RADAR, Channel.current());
        assertEquals("wx-demo-appid", EvriLinApi.buildSdk().getConfigManager().getWxAppId());
        // The global config is fetched asynchronously, so the cached hh_common_global_config key
        // is polled before its contents are checked.
        waitFor(() -> SharedPreferenceUtils.getString("hh_common_global_config") != null);
        assertTrue(SharedPreferenceUtils.getString("hh_common_global_config").contains("analytics"));
        // Init alone signs no one in.
        assertFalse(EntranceExtKt.isLogin());
    }

    @Test
    public void aRouteOpenedWhileSignedOutAsksDartToLogInAndIsReplayedAfterLogin() throws Exception {
        // The event channel is listened to first so the needLogin event has a subscriber.
        call("hhenergy_flutter_event", "listen", null, true);
        call("hhenergy_flutter", "initApp", "wx-demo-appid", false);
        // The web address is encoded inside the route, and the whole route is encoded again when
        // passed to openHHPageWithUrl.
        String route = "hh_energy://page/common/webView?url=" + URLEncoder.encode("https://h5.example.invalid/a.html", "UTF-8");

        call("hhenergy_flutter", "openHHPageWithUrl", URLEncoder.encode(route, "UTF-8"), false);

        // the trampoline runs the route: signed out, it asks Dart to log in and opens nothing
        Intent dispatch = nextStarted();
        // openHHPageWithUrl only starts MeepoDispatcherActivity; the route runs when that activity
        // is built from the same intent.
        assertEquals(MeepoDispatcherActivity.class.getName(), dispatch.getComponent().getClassName());
        MeepoDispatcherActivity dispatcher = Robolectric.buildActivity(MeepoDispatcherActivity.class, dispatch).setup().get();
        assertTrue(dispatcher.isFinishing());
        assertTrue(toDart.contains("hhenergy_flutter_event " + Arrays.asList("event", "needLogin")));
        // Nothing else was started while signed out.
        assertNull(nextStarted());

        // The login code is exchanged with the backend; on success the bearer token is stored
        // under user_token.
        List<?> answer = call("hhenergy_flutter", "login", "EVR-AUTH-1001", true);

        assertEquals("success", answer.get(0));
        assertEquals("0", ((Map<?, ?>) answer.get(1)).get("code"));
        assertEquals("Bearer at-u1001", SharedPreferenceUtils.getString("user_token"));
        assertTrue(EntranceExtKt.isLogin());
        // The route held since openHHPageWithUrl is replayed after login and opens WebViewActivity
        // with the decoded address in key_web_url.
        Intent replayed = nextStarted();
        assertNotNull(replayed);
        assertEquals(WebViewActivity.class.getName(), replayed.getComponent().getClassName());
        assertEquals("https://h5.example.invalid/a.html", replayed.getStringExtra("key_web_url"));
    }

    @Test
    public void aLoginCodeTheBackendDoesNotKnowIsRefusedWithItsError() throws Exception {
        call("hhenergy_flutter_event", "listen", null, true);
        call("hhenergy_flutter", "initApp", "wx-demo-appid", false);
        call("hhenergy_flutter", "openHHPageWithUrl",
                URLEncoder.encode("hh_energy://page/common/webView?url=https%3A%2F%2Fh5.example.invalid%2Fb.html", "UTF-8"), false);
        // The dispatcher must run so that a route is pending when the login fails.
        Robolectric.buildActivity(MeepoDispatcherActivity.class, nextStarted()).setup();

        List<?> answer = call("hhenergy_flutter", "login", "EVR-AUTH-9999", true);

        // An unknown code comes back as the backend's error code string in the reply map; the user
        // stays signed out and the pending route is not replayed.
        assertEquals("evrilin-user:22561", ((Map<?, ?>) answer.get(1)).get("code"));
        assertFalse(EntranceExtKt.isLogin());
        assertNull(nextStarted());
    }

    @Test
    public void logoutAnswersDart() {
        // the SDK's store, as initApp opens it
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication(), "energysdk");

        // logout still replies when no user is signed in.
        List<?> answer = call("hhenergy_flutter", "logout", null, true);

        assertEquals("success", answer.get(0));
        assertFalse(EntranceExtKt.isLogin());
    }
}
