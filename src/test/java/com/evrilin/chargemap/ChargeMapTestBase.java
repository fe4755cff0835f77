package com.evrilin.chargemap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.encrypt.SecretKeyManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The charging map's screens against the backend stand-in (stubs/backend, chargemap.json): the
 * energy SDK started as the app does, its hosts pointed at the stand-in.
 */
public abstract class ChargeMapTestBase {

    private static final Runnable HEARTBEAT = () -> { };

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        Meepo.init(null);
        // @Encrypt switched off, as the server's 10702 does: the bodies go as the app builds them
        // (the key exchange needs the user's session, which these tests don't start)
        SecretKeyManager.getInstance().setOpen(false);
        server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
    }

    @After
    public void stopBackend() throws IOException {
        HttpManager.INSTANCE.setIp("");
        SecretKeyManager.getInstance().setOpen(true);
        if (recorder != null) {
            recorder.shutdown();
        }
        server.stop();
    }

    private MockWebServer recorder;
    /** the paths and bodies of the requests the app sent, once recordRequests() is called */
    protected final List<String[]> requests = Collections.synchronizedList(new ArrayList<>());

    /** Points the app at a recorder in front of the backend stand-in, which keeps each request. */
    protected void recordRequests() throws IOException {
        recorder = new MockWebServer();
        recorder.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                try {
                    String base = server.url().endsWith("/") ? server.url() : server.url() + "/";
                    HttpURLConnection c = (HttpURLConnection) new URL(base + request.getPath().substring(1)).openConnection();
                    c.setRequestMethod(request.getMethod());
                    if (!body.isEmpty()) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = c.getResponseCode();
                    InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    requests.add(new String[]{request.getPath(), body});   // once the stand-in has taken it
                    return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(answer);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        recorder.start(InetAddress.getLoopbackAddress(), 0);
        HttpManager.INSTANCE.setIp(recorder.url("/").toString());
    }

    /**
     * Runs the main looper until done: 10 ms of the looper's clock for each 10 ms slept, so the
     * screens' own delays (polls, timeouts) keep their proportions to the network's answers; 40 s
     * of sleeping at most. (The clock the screens and this class read is Robolectric's.) A task
     * 10 ms ahead is always queued: when a layout barrier holds the queue, the paused looper moves
     * its clock to the next task, which is then this one rather than a screen's long timeout.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i >= 4000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            main.postDelayed(HEARTBEAT, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
