/*
 * Sends gateway requests, described by a JSON config string with method, body, appCode and
 * apiHostEnable, through SWHttpComponent.execRequest and SWGatewayComponent.request. It checks the
 * signed request the server receives and the parsed answer. Each case creates a fresh server and
 * adds one more redirecting interceptor to the shared SWHttpProxy client. All such interceptors
 * read the static server field, so whichever of them runs sends to the current case's server.
 * initThird has to run before each request so it can be signed.
 */
package com.jallaza.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jallaza.rxhttp.base.IHttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The API gateway: a request of the Weex JSON form, marked for the gateway, goes out signed. */
@RunWith(RobolectricTestRunner.class)
public class SWGatewayComponentTest {

    // Static, as the interceptor that each case adds to the shared client stays there for later cases.
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Assigned before this case's interceptor is added, so older interceptors still in the
        // client also point here.
        server = new MockWebServer();
        server.start();
        // The gateway's requests go to a host on the default port; the current case's server takes them.
        SWHttpProxy.getInstance().addInterceptor(chain -> !"gateway.test".equals(chain.request().url().host())
                ? chain.proceed(chain.request())
                : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .host(server.getHostName()).port(server.getPort()).build()).build()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void gatewayRequestIsSignedWithTheAppKeyAndAnswered() throws Exception {
        // The app code and key come back as x-ca-appcode "charge-app" and x-ca-key "pickup-key".
        // The secret shows in no checked header.
        SWGatewayComponent.getInstance().initThird("charge-app", "pickup-key", "pickup-secret");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":\"booked\"}"));

        // The config's body is an escaped JSON string. It reaches the server unescaped, as
        // {"vin":"V1"}.
        IHttpResponse<String> response = SWHttpComponent.getInstance().execRequest(
                "http://gateway.test/energy/reserve",
                "{\"apiHostEnable\":true,\"appCode\":\"charge-app\",\"method\":\"POST\",\"body\":\"{\\\"vin\\\":\\\"V1\\\"}\"}");

        assertEquals(200, response.getCode());
        // The data value "booked" is parsed into the String type argument.
        assertEquals("booked", response.getData());
        RecordedRequest request = server.takeRequest();
        assertEquals("/energy/reserve", request.getPath());
        assertEquals("pickup-key", request.getHeader("x-ca-key"));
        assertEquals("charge-app", request.getHeader("x-ca-appcode"));
        assertNotNull(request.getHeader("x-ca-signature"));
        assertEquals("{\"vin\":\"V1\"}", request.getBody().readUtf8());
    }

    @Test
    public void asyncGatewayRequestIsAnsweredWithTheParsedData() throws Exception {
        SWGatewayComponent.getInstance().initThird("charge-app", "pickup-key", "pickup-secret");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":\"booked\"}"));

        // request returns an Observable. blockingFirst waits for its first response, so this path
        // can be asserted like the synchronous one.
        IHttpResponse<String> response = SWGatewayComponent.getInstance().request(
                "http://gateway.test/energy/reserve",
                "{\"apiHostEnable\":true,\"appCode\":\"charge-app\",\"method\":\"POST\",\"body\":\"{}\"}").blockingFirst();

        assertEquals(200, response.getCode());
        assertEquals("booked", response.getData());
    }
}
