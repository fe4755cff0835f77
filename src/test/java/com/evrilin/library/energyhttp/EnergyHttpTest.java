/*
 * Exercises EnergyHttp's annotation-driven client against a local MockWebServer. setUp points
 * HttpManager's host at the server and installs a header provider that builds an Authorization
 * value from each relative URL; tearDown clears the host. StationApi's annotations give each call
 * its method, path, params and headers. Each test enqueues canned responses and calls through a
 * DataCaller or a SourceCaller with a Recorder. It then checks both the parsed result and the
 * request the server recorded.
 */
package com.evrilin.library.energyhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Headers;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;
import com.evrilin.module.http.common.ConfigProvider;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.module.http.config.EnergyCallback;
import com.evrilin.module.http.config.EnergyError;
import com.evrilin.module.http.config.EnergyFailure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * EnergyHttp through the app's own factory (DefaultHttpFactory), its hosts pointed at a local
 * server by HttpManager.setIp.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyHttpTest {

    /**
     * Target type for parsing the envelope's data field; public fields let the parser fill them.
     */
    public static class Station {
        public String name;
        public int count;
    }

    @Client(DefaultHttpFactory.class)
    public interface StationApi {
        @Post("evrilin-charge/station/detail")
        @Headers("channel:energy")
        DataCaller<Station> detail(@Param("stationId") String stationId, @Param("size") int size);

        /**
         * ignoreBy drops page from the query when its string form is null or 0, so passing 0 or
         * null omits it.
         */
        @Get("evrilin-charge/station/list")
        DataCaller<List<Station>> list(@Param("city") String city, @Param(value = "page", ignoreBy = {"null", "0"}) Integer page);

        /**
         * SourceCaller hands back the raw body rather than parsed data.
         */
        @Post("evrilin-charge/station/delete")
        SourceCaller delete(@Param("stationId") String stationId);
    }

    /** Records what an EnergyCallback is told. */
    static class Recorder<T> extends EnergyCallback<T> {
        /**
         * Holds the first outcome; null means no callback yet, which is why a null payload is
         * stored as the string null.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccessful(T data) {
            result.set(data == null ? "null" : data);
        }

        @Override
        public void onFailure(EnergyFailure failure) {
            result.set(failure);
        }

        /**
         * Polls up to 5000 ms in 10 ms steps, draining the main looper so callbacks posted there
         * run; returns null on time-out.
         */
        Object await() {
            long end = System.currentTimeMillis() + 5000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
            return result.get();
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL becomes the server's root, so annotated relative paths land on it.
        HttpManager.INSTANCE.setIp(server.url("/").toString());
        // Called per request with the relative URL, e.g. Bearer
        // token-for-evrilin-charge/station/detail for the detail call.
        ConfigProvider.INSTANCE.setHeaderConfig(relativeUrl -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer token-for-" + relativeUrl);
            return headers;
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Reset so later tests do not send to a server that has been shut down.
        HttpManager.INSTANCE.setIp("");
    }

    /**
     * Builds the success, code, msg and data JSON envelope that the client parses.
     */
    private static MockResponse envelope(boolean success, String code, String msg, Object data) {
        JSONObject body = new JSONObject();
        body.put("success", success);
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setBody(body.toJSONString());
    }

    @Test
    public void postBuildsRequestFromAnnotationsAndParsesTheData() throws Exception {
        JSONObject station = new JSONObject();
        station.put("name", "North");
        station.put("count", 4);
        server.enqueue(envelope(true, "0", "ok", station));

        Recorder<Station> callback = new Recorder<>();
        // Params go out under their @Param names: stationId s-1 and size 3 become JSON body
        // fields.
        EnergyHttp.provide(StationApi.class).detail("s-1", 3).call(callback);
        Station data = (Station) callback.await();

        assertEquals("North", data.name);
        assertEquals(4, data.count);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/evrilin-charge/station/detail", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("s-1", body.getString("stationId"));
        assertEquals(3, body.getIntValue("size"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // The factory adds an EnergyHttp header with a fixed value.
        assertEquals("2.3.11", request.getHeader("EnergyHttp"));
        assertEquals("energy", request.getHeader("channel"));
        assertEquals("Bearer token-for-evrilin-charge/station/detail", request.getHeader("Authorization"));
    }

    @Test
    public void getPutsParamsIntoTheQueryAndLeavesIgnoredOnesOut() throws Exception {
        server.enqueue(envelope(true, "0", "ok", JSON.parseArray("[{\"name\":\"A\"},{\"name\":\"B\"}]")));
        server.enqueue(envelope(true, "0", "ok", JSON.parseArray("[]")));

        Recorder<List<Station>> first = new Recorder<>();
        EnergyHttp.provide(StationApi.class).list("Xi'an", 2).call(first);
        List<Station> stations = (List<Station>) first.await();
        assertEquals("B", stations.get(1).name);
        // Xi'an is percent-encoded as Xi%27an, and page 2 is not in ignoreBy, so it is sent.
        assertEquals("/evrilin-charge/station/list?city=Xi%27an&page=2", server.takeRequest().getPath());

        Recorder<List<Station>> second = new Recorder<>();
        EnergyHttp.provide(StationApi.class).list("Hangzhou", 0).call(second);
        second.await();
        // page 0 matches ignoreBy and is left out of the query.
        assertEquals("/evrilin-charge/station/list?city=Hangzhou", server.takeRequest().getPath());
    }

    @Test
    public void failuresAreToldApartFromErrors() {
        // Responses are served in queue order, one to each of the four calls below.
        server.enqueue(envelope(false, "3001", "station closed", null));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(502));
        server.enqueue(new MockResponse().setBody("not json"));

        Recorder<Station> business = new Recorder<>();
        EnergyHttp.provide(StationApi.class).detail("s", 1).call(business);
        EnergyFailure failure = (EnergyFailure) business.await();
        // success false with a code is a business failure: isError is false, and the code and
        // message come from the envelope.
        assertFalse(failure.isError());
        assertEquals("3001", failure.getCode());
        assertEquals("station closed", failure.getMessage());

        Recorder<Station> clientError = new Recorder<>();
        EnergyHttp.provide(StationApi.class).detail("s", 1).call(clientError);
        EnergyError error = (EnergyError) clientError.await();
        // A 404 is reported as error code 400 with a fixed message, and the 502 below as 500.
        assertEquals(400, error.getErrorCode());
        assertEquals("请求异常", error.getMessage());

        Recorder<Station> serverError = new Recorder<>();
        EnergyHttp.provide(StationApi.class).detail("s", 1).call(serverError);
        assertEquals(500, ((EnergyError) serverError.await()).getErrorCode());

        Recorder<Station> noEnvelope = new Recorder<>();
        EnergyHttp.provide(StationApi.class).detail("s", 1).call(noEnvelope);
        // A body that is not an envelope yields a failure whose isError is true.
        assertTrue(((EnergyFailure) noEnvelope.await()).isError());
    }

    @Test
    public void sourceOnlyHandsOnTheWholeBodyWhateverItSays() {
        MockResponse response = envelope(false, "3002", "already deleted", null);
        server.enqueue(response);

        Recorder<String> callback = new Recorder<>();
        // sourceOnly passes the body string on even though the envelope says success false.
        EnergyHttp.provide(StationApi.class).delete("s-9").sourceOnly().call(callback);

        JSONObject body = JSON.parseObject((String) callback.await());
        assertEquals("3002", body.getString("code"));
    }

    @Test
    public void callBoundToAScreenIsDroppedWhenTheScreenIsDestroyed() throws Exception {
        // Headers are delayed 500 ms so the screen can be destroyed while the call is still in
        // flight.
        server.enqueue(envelope(true, "0", "ok", new JSONObject()).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();

        Recorder<Station> callback = new Recorder<>();
        DataCaller<Station> caller = EnergyHttp.provide(StationApi.class).detail("s", 1);
        // Passing the activity binds the call to its lifecycle.
        caller.call(screen.get(), callback);
        // Waiting for the request makes sure the call was sent before the screen is destroyed.
        server.takeRequest(1, TimeUnit.SECONDS);
        screen.destroy();

        assertTrue(caller.isCanceled());
        // Sleeping past the 500 ms delay and draining the looper gives a late callback its chance;
        // a dropped call leaves the recorder empty.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(callback.result.get());
    }
}
