/*
 * Sends a JSON POST through the market HttpProxy singleton to a local MockWebServer and checks
 * both ends: the parsed response envelope and the request the server recorded. The server starts
 * before each case and shuts down after it, so its URL is usable only inside the case. execRequest
 * returns the response directly, so the assertions follow the call without any waiting.
 */
package com.jallaza.market.energy.common.http;

import static org.junit.Assert.assertEquals;

import com.jallaza.market.energy.common.http.base.IHttpResponse;
import com.jallaza.market.energy.common.http.entity.HttpResponse;
import com.jallaza.market.energy.common.http.impl.SimpleJsonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The market layer's HTTP client: a JSON POST answered with its data. */
@RunWith(RobolectricTestRunner.class)
public class HttpProxyTest {

    /**
     * The target type for the envelope's data field. Its public field must match the JSON key
     * "name", and the builder takes it as a KClass through JvmClassMappingKt.
     */
    public static class Station {
        public String name;
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void jsonPostIsAnsweredWithTheParsedData() throws Exception {
        // The envelope carries code, message and data. The code here is 0, which getCode() must
        // return unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"north station\"}}"));

        IHttpResponse<Station> response = HttpProxy.getInstance().execRequest(SimpleJsonRequest.Companion.newBuilder()
                .setUrl(server.url("/energy/station").toString())
                .setMethod(HttpResponse.HttpMethod.POST)
                .setJson("{\"id\":7}")
                .build(JvmClassMappingKt.getKotlinClass(Station.class)));

        assertEquals(0, response.getCode());
        assertEquals("north station", response.getData().name);
        // Returns the first recorded request. The body is read back as UTF-8 to show the JSON
        // string was sent as given.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"id\":7}", request.getBody().readUtf8());
    }
}
