/*
 * Builds MainActivity and sends method calls into its Flutter engine's DartExecutor as the Dart
 * side would, then checks each reply. call pumps the main looper until a reply arrives and returns
 * it as a list. The first element is "success" followed by the value, or "notImplemented" alone.
 * The backend server is started once per JVM and shared with other classes.
 */
package com.lanrotor.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanrotor.pickup.keysafe.RadarKey;
import com.lanrotor.pickup.shop.CustomWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;

/** The app's Flutter plugins, registered by MainActivity, answer the Dart side's calls. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starts the backend only if no earlier class has already set backend.url.
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<?> call(String channel, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>();
        // reply::set stores the reply; the loop then runs up to 100 rounds of 50 ms of looper
        // time. With no reply, the method returns null.
        activity.getFlutterEngine().getDartExecutor().callFromDart(channel, new MethodCall(method, args), reply::set);
        for (int i = 0; i < 100 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return (List<?>) reply.get();
    }

    /**
     * Pairs alternate key and value, so kv needs an even length, or kv[i + 1] is out of bounds;
     * for a repeated key the later value wins.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void safeKeyAnswersTheKeyStoresValue() {
        List<?> answer = call("safeKey", "getSafeKey", args("key", "radar_garnodex_key_test"));
        assertEquals("success", answer.get(0));
        // The value must equal RadarKey's lookup for the same key and must not be empty.
        assertEquals(RadarKey.valueForKey("radar_garnodex_key_test"), answer.get(1));
        assertFalse(((String) answer.get(1)).isEmpty());
    }

    @Test
    public void envChannelAnswersTrue() {
        assertEquals(Arrays.asList("success", true), call("common-env", "setNativeEnv", args("env", "pro")));
    }

    @Test
    public void apmPlusReportsAfterInitialize() {
        assertEquals("success", call("apmplus_flutter_bridge", "initialize",
                args("appID", "100001", "appToken", "t", "versionCode", 1, "versionName", "1.0")).get(0));
        assertEquals("success", call("apmplus_flutter_bridge", "reportCustomEvent", args("eventName", "open")).get(0));
        // A method the channel does not know gets the single-element notImplemented reply.
        assertEquals(Arrays.asList("notImplemented"), call("apmplus_flutter_bridge", "other", null));
    }

    @Test
    public void xhsShareTellsThatTheAppIsMissing() {
        // init must come before share. With no app installed to share to, share still answers
        // success, carrying the failure message as its value.
        call("xhsShare", "init", args());
        List<?> answer = call("xhsShare", "share", args("title", "t", "content", "c",
                "urls", Arrays.asList("https://img.example.invalid/1.png"), "essayType", 1));
        assertEquals(Arrays.asList("success", "分享失败，请安装小红书"), answer);
    }

    @Test
    public void goBuyFlowOpensTheUsedCarPageFromTheH5Config() throws InterruptedException {
        // The flow reads its page config from the backend off the main thread, so each round also
        // sleeps real time, for up to 200 rounds.
        call("buyCarFlow", "goBuyFlow", args("env", "test", "userPhone", "13800000000", "vin", "LSVTEST0000000001"));
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The started page must be the used-car web activity, with a URL ending in the test
        // environment's store path and its query.
        assertEquals("com.garnodex.sdk.GarnodexWebViewActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/garnodex/test/h5/store?status=0&light=1"));
        // the page's fonts come from the app, not from the font host the page names
        assertEquals("font/ttf", com.garnodex.sdk.FontInterceptor.getFontResponse(
                "https://garnodex.oss-cn-shanghai.aliyuncs.com/cdn/font-awesome/VolkswagenFont/HYQiHei-60S.ttf").getMimeType());
    }

    @Test
    public void usedCarPageOpeningAMiniAppWithoutWeChatKeepsTheAppRunning() {
        shadowOf(activity.getApplication()).checkActivities(true);
        com.garnodex.sdk.GarnodexWebViewActivity page = Robolectric.buildActivity(com.garnodex.sdk.GarnodexWebViewActivity.class,
                new Intent().putExtra("url", "http://localhost/garnodex/test/h5/store?status=0&light=1")).setup().get();
        page.webViewBridge.openMiniApp("weixin://dl/business/?t=abc");
        // The failed link must not close the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void goBuyFlowAnswersTheDartCall() {
        // The reply is success with a null value.
        assertEquals(Arrays.asList("success", null),
                call("buyCarFlow", "goBuyFlow", args("env", "test", "userPhone", "13800000000", "vin", "LSVTEST0000000001")));
    }

    @Test
    public void customWebViewShowsTheTitleAndLoadsTheUrl() {
        // The title must show the name extra without its surrounding 《 》 brackets, and the WebView
        // must load the url extra.
        Intent intent = new Intent(activity, CustomWebViewActivity.class)
                .putExtra("url", "https://shop.example.invalid/").putExtra("name", "《用户协议》");
        CustomWebViewActivity page = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://shop.example.invalid/",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
