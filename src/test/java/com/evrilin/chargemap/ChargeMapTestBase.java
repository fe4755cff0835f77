package com.evrilin.chargemap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.module.http.common.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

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
        server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
    }

    @After
    public void stopBackend() {
        HttpManager.INSTANCE.setIp("");
        server.stop();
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
