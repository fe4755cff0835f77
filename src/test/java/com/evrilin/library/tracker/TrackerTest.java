/*
 * Starts the tracker once against a MockWebServer and checks the points it reports. The point id
 * is built from channel, platform, event id and type; checkEventFilter drops events; a Trackable
 * activity is exposed when it is set up; and a report the server refuses with 500 is written to
 * Storage and stays there after a failed resend. The server and the tracker are static and shared,
 * so every test reads the next recorded request from the same queue. setUp starts them on the
 * first test only, and tearDown shuts the server down after the class.
 */
package com.evrilin.library.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrilin.library.tracker.runtime.Point;
import com.evrilin.library.tracker.runtime.ReportCallback;
import com.evrilin.library.tracker.runtime.ReportData;
import com.evrilin.library.tracker.runtime.Reporter;
import com.evrilin.library.tracker.runtime.Storage;
import com.evrilin.library.tracker.runtime.Trackable;
import com.evrilin.library.utils.AppCache;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tracker reports its events to the configured url (here a local server); pages that are
 * Trackable are exposed when they come to the top, as LifecycleX (started with the app) tells.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * Its event id "020100" appears in the exposure point id as "and020100.01".
     */
    public static class StationPage extends Activity implements Trackable {
        @Override
        public String getEventId() {
            return "020100";
        }
    }

    private static MockWebServer sServer;

    @Before
    public void setUp() throws Exception {
        // The tracker and the server stay up across tests, so a second start is skipped.
        if (sServer != null) return;
        sServer = new MockWebServer();
        sServer.start();
        final String url = sServer.url("/log/report").toString();
        Application app = RuntimeEnvironment.getApplication();
        Tracker.start(app, new Tracker.Config() {
            public boolean debug() { return false; }
            public String channel() { return "ch"; }
            public String platform() { return "and"; }
            public long collectorSize() { return 1; }
            public long timerDuration() { return 60_000; }
            public HashMap<String, Object> data() { return new HashMap<>(); }
            public Tracker.HttpConfig httpConfig() {
                return new Tracker.HttpConfig() {
                    public OkHttpClient client() { return new OkHttpClient(); }
                    public String url() { return url; }
                    public HashMap<String, String> headers() { return null; }
                    public String toJson(ReportData data) { return JSON.toJSONString(data); }
                };
            }
        });
    }

    @AfterClass
    public static void tearDown() throws Exception {
        sServer.shutdown();
    }

    /**
     * Waits up to 5 s for the next request, parses its body and returns the first element of the
     * "data" array. If no request arrives, takeRequest returns null and this line throws.
     */
    private static JSONObject nextPoint() throws InterruptedException {
        RecordedRequest request = sServer.takeRequest(5, TimeUnit.SECONDS);
        return JSON.parseObject(request.getBody().readUtf8()).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void eventsAreReportedUnlessFiltered() throws Exception {
        Tracker.build("010401").type("02").extra("station", "s-1").reportNow(true).track();
        JSONObject point = nextPoint();
        // The channel "ch" and platform "and" from the config are followed by the event id
        // "010401" and then ".02" from type("02").
        assertEquals("hh.00.01.6.ch.and010401.02", point.getString("pointID"));
        // Values added with extra() are nested under data.ext.
        assertEquals("s-1", point.getJSONObject("data").getJSONObject("ext").getString("station"));

        // The filter returns true only for "010402", and that event is never sent while "010403"
        // is, so a true result drops the event.
        Tracker.checkEventFilter(event -> "010402".equals(event.getEventId()));
        Tracker.build("010402").type("02").reportNow(true).track();
        Tracker.build("010403").type("01").reportNow(true).track();
        assertEquals("hh.00.01.6.ch.and010403.01", nextPoint().getString("pointID"));
        // A quiet 300 ms shows the filtered event was not sent late either.
        assertNull(sServer.takeRequest(300, TimeUnit.MILLISECONDS));
        // Cleared so the filter does not affect the other tests.
        Tracker.checkEventFilter(null);
    }

    @Test
    public void trackablePageIsExposedWhenItComesToTheTop() throws Exception {
        // Android creates the manifest's providers when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(AppCache.class);
        Robolectric.buildActivity(StationPage.class).setup();

        // An exposure point uses type "01".
        assertEquals("hh.00.01.6.ch.and020100.01", nextPoint().getString("pointID"));
    }

    @Test
    public void aReportTheServerRefusesIsKeptInStorage() throws Exception {
        MockWebServer refusing = new MockWebServer();
        // Two 500 answers are queued: one for the first report and one for the resend.
        refusing.enqueue(new MockResponse().setResponseCode(500));
        refusing.enqueue(new MockResponse().setResponseCode(500));
        refusing.start();
        final OkHttpClient client = new OkHttpClient();
        final String url = refusing.url("/log/report").toString();
        // A separate Reporter with its own client, so awaitCalls watches only this test's calls.
        Reporter reporter = new Reporter(new Tracker.HttpConfig() {
            public OkHttpClient client() { return client; }
            public String url() { return url; }
            public HashMap<String, String> headers() { return null; }
            public String toJson(ReportData data) { return JSON.toJSONString(data); }
        });
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "refused");
        // A directory of its own, so fileCount sees only the files this test writes.
        final Storage storage = new Storage(dir.getPath(), reporter);

        // a failed point is written to storage, as the strategies do
        reporter.report(new Point("hh.00.01.6.ch.and010401.02", "6", "1"), new ReportCallback() {
            @Override
            public void onFailure(String data) {
                storage.write(data);
            }
        });
        // Reporting is asynchronous, so the test waits until the client has no running or queued
        // call before counting files.
        awaitCalls(client);
        assertEquals(1, fileCount(dir));

        // a refused resend leaves the file for the next pass
        storage.reportAllCache();
        awaitCalls(client);
        // Both queued answers were used, by the first report and by the resend.
        assertEquals(2, refusing.getRequestCount());
        assertEquals(1, fileCount(dir));
        refusing.shutdown();
    }

    /**
     * Polls every 10 ms until the dispatcher is idle or 5 s have passed; it returns quietly on
     * timeout and leaves the assertion that follows to fail.
     */
    private static void awaitCalls(OkHttpClient client) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static int fileCount(File dir) {
        // list() returns null when the directory was never created, which counts as zero files.
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }
}
