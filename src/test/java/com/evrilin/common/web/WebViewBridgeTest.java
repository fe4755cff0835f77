/*
 * Opens WebViewActivity with a URL under Robolectric and talks to it as a page would. jsCallNative
 * finds the hh_android object registered on the shadow WebView and calls its jsCallNative by
 * reflection with a JSON string of name, callbackId and data. Answers are read back as the
 * shadow's last loaded URL, which must echo the callbackId. setUp initialises preferences and the
 * SDK and sets a config with a wxPayAppId. Tests that need HTTP start a BackendServer, point
 * HttpManager at it and reset both in finally. Other tests close pages to check finishing, the
 * opener's callback and sensor listeners.
 */
package com.evrilin.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.evrilin.common.R;
import com.evrilin.common.manager.ConfigManager;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.refreshtoken.RefreshTokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The H5 container: a call from the page on hh_android.jsCallNative reaches the action's handler,
 * whose answer goes back to the page as appCallBack('{..., "callbackId": ...}').
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        // The app id wx-test-app is the value the openPayment calls below answer with.
        EvriLinApi.buildSdk().setConfigManager(new ConfigManager.Builder().wxPayAppId("wx-test-app").build());
    }

    private ActivityController<WebViewActivity> open(Intent intent) {
        // setup takes the page to resumed and visible. The controller is returned so tests can
        // finish and destroy it.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebView webView(WebViewActivity activity) {
        // The page's WebViewFragment sits in rl_web_container, and its mWebview field is read
        // directly.
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.rl_web_container);
        return fragment.mWebview;
    }

    private static void jsCallNative(WebView webView, String json) throws Exception {
        // The interface is fetched by the name the page script uses. Reflection calls it without
        // naming the bridge's class.
        Object bridge = shadowOf(webView).getJavascriptInterface("hh_android");
        bridge.getClass().getMethod("jsCallNative", String.class).invoke(bridge, json);
        // Handlers may post their answer to the main looper, so the looper is drained before the
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageActionsReachTheirHandlersAndAnswerWithTheCallbackId() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page");
        WebViewActivity activity = open(intent).get();
        WebView webView = webView(activity);
        // The URL from key_web_url is loaded as given.
        assertEquals("https://h5.example/page", shadowOf(webView).getLastLoadedUrl());

        jsCallNative(webView, "{\"name\":\"getStatusBarHeight\",\"callbackId\":\"cb-1\"}");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // Answers are injected as javascript:appCallBack('...'), so each new answer replaces the
        // last loaded URL.
        assertTrue(answer, answer.startsWith("javascript:appCallBack('"));
        assertTrue(answer, answer.contains("\"callbackId\":\"cb-1\"") && answer.contains("\"statusBarHeight\""));

        // openPayment asking for the WeChat app id is answered through PayHelper and the page callback
        jsCallNative(webView, "{\"name\":\"openPayment\",\"callbackId\":\"cb-2\",\"data\":{\"type\":\"getWXAppId\"}}");
        answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"wxAppId\":\"wx-test-app\"") && answer.contains("\"callbackId\":\"cb-2\""));

        jsCallNative(webView, "{\"name\":\"webviewClosePage\",\"callbackId\":\"cb-3\"}");
        // webviewClosePage finishes the activity, and no answer is checked.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataPassedToNativeReachesTheOpenersCallbackAndClosesThePage() throws Exception {
        List<HashMap<String, Object>> received = new ArrayList<>();
        // show gets the app context, a receiver that appends to received, true and a title. It
        // starts the page rather than returning it.
        WebViewActivity.show(app, "https://h5.example/pick", received::add, true, "选择");
        // The started intent itself is used to build the page below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity activity = open(started).get();
        jsCallNative(webView(activity), "{\"name\":\"jsParamsToNative\",\"callbackId\":\"cb-4\",\"data\":{\"carId\":\"c-9\"}}");

        // The receiver is called once, with the data object as a map.
        assertEquals(1, received.size());
        assertEquals("c-9", received.get(0).get("carId"));
        // Passing data back also closes the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationActionAnswersWithTheDevicesFix() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        // A GPS fix of 30.25, 120.15 is set as last known, with fine location granted, before the
        // page opens.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        WebViewActivity activity = open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/map")).get();
        WebView webView = webView(activity);

        jsCallNative(webView, "{\"name\":\"gpsGetLngLat\",\"callbackId\":\"cb-5\"}");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The coordinates come back as strings, not numbers.
        assertTrue(answer, answer.contains("\"lat\":\"30.25\"") && answer.contains("\"lng\":\"120.15\"")
                && answer.contains("\"callbackId\":\"cb-5\""));
    }

    @Test
    public void theTokenIsRefreshedEachTimeThePageAsks() throws Exception {
        BackendServer server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
        // One-slot array so that onRefreshed can replace the token the config hands out.
        String[] token = {"Bearer at-u1001"};
        RefreshTokenManager.getInstance().setRefreshConfig(new RefreshTokenManager.Config() {
            public boolean getChannel() { return false; }
            public Map<String, String> getHeaders() { return null; }
            public String getToken() { return token[0]; }
            public String getRefreshToken() { return "rt-u1001"; }
            public String getRefreshUrl() { return HttpManager.INSTANCE.getAppHost() + "evrilin-user/oauth/refresh"; }
            public void onGoLogin() { }
            // The new token is read from the accessToken field of the refresh response's JSON,
            // with Bearer put in front.
            public void onRefreshed(String tokens) { token[0] = "Bearer " + JSON.parseObject(tokens).getString("accessToken"); }
        });
        try {
            WebView webView = webView(open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page")).get());
            // the token expires twice: each time the page asks for a refresh and gets the new token
            for (String callbackId : new String[]{"cb-6", "cb-7"}) {
                // 1100 ms clears the once-a-second limit with 100 ms to spare. A quicker second
                // ask would not refresh.
                Thread.sleep(1100); // the manager refreshes at most once a second
                jsCallNative(webView, "{\"name\":\"refreshToken\",\"callbackId\":\"" + callbackId + "\"}");
                long deadline = System.currentTimeMillis() + 10_000;
                // Polls for up to 10 s, idling the looper every 50 ms, until the answer with this
                // callbackId appears. The refresh goes over HTTP, off the looper.
                while (!shadowOf(webView).getLastLoadedUrl().contains("\"callbackId\":\"" + callbackId + "\"")
                        && System.currentTimeMillis() < deadline) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String answer = shadowOf(webView).getLastLoadedUrl();
                // The check needs only the at-u1001- prefix, so it holds for both rounds whatever
                // follows it.
                assertTrue(answer, answer.contains("\"callbackId\":\"" + callbackId + "\"") && answer.contains("at-u1001-"));
            }
        } finally {
            // These are process-wide singletons, and finally clears them even when an assertion
            // fails.
            RefreshTokenManager.getInstance().setRefreshConfig(null);
            RefreshTokenManager.getInstance().clearCurrentToken();
            HttpManager.INSTANCE.setIp("");
            server.stop();
        }
    }

    @Test
    public void aPickedImageOrFileWhoseUploadFailsStillAnswersThePage() throws Exception {
        BackendServer server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
        try {
            WebViewActivity activity = open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page")).get();
            WebView webView = webView(activity);
            // A three-byte file in the cache dir is the picked file for both rounds.
            File image = new File(app.getCacheDir(), "receipt.jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(new byte[]{1, 2, 3});
            }
            // Each pair holds the pick type and its callbackId.
            for (String[] pickBy : new String[][]{{"photo", "cb-8"}, {"file", "cb-9"}}) {
                jsCallNative(webView, "{\"name\":\"uploadFile\",\"callbackId\":\"" + pickBy[1] + "\",\"data\":{\"limitCount\":1,\"type\":\"" + pickBy[0] + "\"}}");
                // uploadFile starts a picker activity, and the test answers it with the file's
                // Uri.
                Intent pick = shadowOf(activity).getNextStartedActivity();
                assertNotNull(pick);
                // the backend here signs no upload, so the one picked image fails to upload
                shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
                long deadline = System.currentTimeMillis() + 10_000;
                while (!shadowOf(webView).getLastLoadedUrl().contains("\"callbackId\":\"" + pickBy[1] + "\"")
                        && System.currentTimeMillis() < deadline) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String answer = shadowOf(webView).getLastLoadedUrl();
                // A failed upload still answers, with an empty result array.
                assertTrue(answer, answer.contains("\"callbackId\":\"" + pickBy[1] + "\"") && answer.contains("\"result\":[]"));
            }
        } finally {
            HttpManager.INSTANCE.setIp("");
            server.stop();
        }
    }

    @Test
    public void aTrackEventWithoutReportNowOrExtLeavesThePageRunning() throws Exception {
        WebViewActivity activity = open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page")).get();
        // There is no callbackId, and no reportNow or ext in the data. The page must survive the
        // call.
        jsCallNative(webView(activity), "{\"name\":\"trackEvent\",\"data\":{\"eventId\":\"010401\",\"time\":\"1700000000000\",\"type\":\"02\"}}");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageStillAnswersPaymentsAfterAnEarlierPageCloses() throws Exception {
        // Two pages are open at once. The first is finished and destroyed before the second uses
        // openPayment.
        ActivityController<WebViewActivity> first = open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page"));
        WebView webView = webView(open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/pay")).get());
        first.get().finish();
        first.pause().stop().destroy();

        jsCallNative(webView, "{\"name\":\"openPayment\",\"callbackId\":\"cb-11\",\"data\":{\"type\":\"getWXAppId\"}}");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // Closing the first page does not stop the second from answering with the app id.
        assertTrue(answer, answer.contains("\"wxAppId\":\"wx-test-app\"") && answer.contains("\"callbackId\":\"cb-11\""));
    }

    @Test
    public void aClosedPageStopsListeningToTheOrientationSensor() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the page has a sensor to register with when it opens.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<WebViewActivity> page = open(new Intent(app, WebViewActivity.class).putExtra("key_web_url", "https://h5.example/page"));
        // Opening the page registers at least one listener.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        page.get().finish();
        page.pause().stop().destroy();
        // Destroying the page leaves no listener registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
