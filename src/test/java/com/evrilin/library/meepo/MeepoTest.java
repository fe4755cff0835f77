/*
 * Checks the router, which is set up once with the group "evrlibtest" and a single processor. Page
 * uris start an activity and carry the route and the parsed params as extras, a page method builds
 * its own intent, and an action uri returns the value of a static method. Unknown routes fail and
 * report the loss, and blocked routes are stopped. The processor reads the shared static sBlocked
 * flag, which setUp resets before each test. Meepo.init runs only on the first setUp, so every
 * later test reuses that one config.
 */
package com.evrilin.library.meepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.client.RouteListener;
import com.evrilin.library.meepo.core.Interceptor;
import com.evrilin.library.meepo.core.Params;
import com.evrilin.library.meepo.server.Processor;
import com.evrilin.library.meepo.server.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Meepo routes uris through the route table of their group (generate/Meepo$$Router$$evrlibtest).
 */
@RunWith(RobolectricTestRunner.class)
public class MeepoTest {

    /**
     * The class the route table registers for "page/evrlibtest/target"; it needs no body because
     * the test only looks at the started intent.
     */
    public static class TargetActivity extends Activity {
    }

    /**
     * Page method registered for "page/evrlibtest/web": it returns a VIEW intent that carries the
     * entry's "url" param, and the test then finds that intent among the started activities.
     */
    public static Intent webPage(Context context, Entry entry) {
        return new Intent(Intent.ACTION_VIEW).putExtra("url", entry.params.getString("url"));
    }

    /**
     * Action method registered for "action/evrlibtest/sum": for a=3 and b=4 it returns 7, which
     * becomes the response data.
     */
    public static Integer sum(Context context, Entry entry) {
        return entry.params.getInt("a") + entry.params.getInt("b");
    }

    /** Stops every routed request while set, as a processor that finds a condition unmet. */
    static volatile boolean sBlocked;
    /**
     * JUnit creates a new instance for each test, but statics live for the whole run, so this flag
     * keeps init to a single call.
     */
    private static boolean sInitialized;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that a test which blocked routes does not block the tests that follow it.
        sBlocked = false;
        if (!sInitialized) {
            sInitialized = true;
            Meepo.init(new Meepo.Config() {
                @Override
                public String[] groups() {
                    return new String[]{"evrlibtest"};
                }

                @Override
                public Processor[] processors() {
                    return new Processor[]{new Processor() {
                        @Override
                        public Response intercept(Interceptor.Chain<Request, Response> chain) {
                            // While blocked, it answers with the source request, null data and the
                            // message "blocked", without calling proceed, so the target never
                            // runs; otherwise it passes the request on unchanged.
                            if (sBlocked) return new Response(chain.source(), null, "blocked");
                            return chain.proceed(chain.source());
                        }
                    }};
                }
            });
        }
    }

    @Test
    public void pageUriStartsItsActivityWithTheEntry() {
        // The query is decoded: "a%20b" arrives as "a b", and "42" can be read as the int 42.
        Response response = Meepo.navigate(app, "hh_energy://page/evrlibtest/target?id=42&name=a%20b");

        assertTrue(response.isSuccessful());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        // The route extra is the uri without its scheme and query.
        assertEquals("page/evrlibtest/target", started.getStringExtra(Entry.ROUTE));
        Params params = started.getParcelableExtra(Entry.PARAM);
        assertEquals(42, params.getInt("id"));
        assertEquals("a b", params.getString("name"));
    }

    @Test
    public void pageMethodBuildsTheIntentItself() {
        // param() adds "url" to the entry's params, where webPage reads it.
        Meepo.build(app, "hh_energy://page/evrlibtest/web").param("url", "https://h5.example/a?b=1").navigate();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://h5.example/a?b=1", started.getStringExtra("url"));
    }

    @Test
    public void actionUriCallsItsStaticMethod() {
        Response response = Meepo.action(app, "hh_energy://action/evrlibtest/sum?a=3&b=4");

        assertTrue(response.isSuccessful());
        assertEquals(7, response.getData());
    }

    @Test
    public void unknownRoutesAreLostAndProcessorsCanStopARoute() {
        AtomicReference<Entry> lost = new AtomicReference<>();
        // onLoss receives the entry whose route has no match in the table.
        Response unknown = Meepo.build(app, "hh_energy://action/evrlibtest/missing")
                .routeListener(new RouteListener() {
                    @Override
                    public void onLoss(Entry entry) {
                        lost.set(entry);
                    }
                }).navigate();
        assertFalse(unknown.isSuccessful());
        assertEquals("action/evrlibtest/missing", lost.get().route);
        // A string with no scheme also fails, and no listener is needed to see it.
        assertFalse(Meepo.navigate(app, "no scheme at all").isSuccessful());

        sBlocked = true;
        Response blocked = Meepo.action(app, "hh_energy://action/evrlibtest/sum?a=1&b=1");
        assertFalse(blocked.isSuccessful());
        assertEquals("blocked", blocked.getMessage());
        // Page routes pass through the same processor, so no activity is started while blocked.
        Meepo.navigate(app, "hh_energy://page/evrlibtest/target");
        assertNull(shadowOf(app).getNextStartedActivity());

        // sBlocked is still true here, yet sum runs and returns 1+1=2, so greenChannel skips the
        // processor.
        Response green = Meepo.build(app, "hh_energy://action/evrlibtest/sum?a=1&b=1").greenChannel().navigate();
        assertEquals(2, green.getData());
    }
}
