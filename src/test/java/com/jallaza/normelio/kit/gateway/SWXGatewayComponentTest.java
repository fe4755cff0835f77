/*
 * Builds a request with GatewayRequest.Builder, sends it through SWXGatewayComponent and checks
 * what the server receives: the path with its query, the key header and a signature header. setUp
 * adds an interceptor to the HttpProxy singleton that moves requests for host gateway.test onto
 * the MockWebServer. The case relies on gateway traffic passing through that client. init with the
 * key and secret comes before syncRequests so the request can be signed.
 */
package com.jallaza.normelio.kit.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jallaza.market.energy.common.http.HttpProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The normelio API gateway client: a built request goes out signed and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class SWXGatewayComponentTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The gateway's requests go to a host on the default port; this test's server takes them.
        HttpProxy.getInstance().addInterceptor(chain -> !"gateway.test".equals(chain.request().url().host())
                ? chain.proceed(chain.request())
                : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .host(server.getHostName()).port(server.getPort()).build()).build()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void builtRequestIsSignedAndAnswered() throws Exception {
        // The key comes back as the x-ca-key header. The secret never appears in a checked header;
        // only the presence of x-ca-signature is asserted.
        SWXGatewayComponent.getInstance().init("normelio-key", "normelio-secret");
        // getBody() returns this raw JSON unchanged, while getCode() returns its code, 200.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[\"pile-1\"]}"));

        GatewayResponse response = SWXGatewayComponent.getInstance().syncRequests(new GatewayRequest.Builder()
                .setScheme(SchemeType.Http).setHost("gateway.test").setPath("/energy/piles").setMethod(Method.GET)
                .addParam(ParamType.Query, "city", "hz").build());

        assertEquals(200, response.getCode());
        assertEquals("{\"code\":200,\"data\":[\"pile-1\"]}", response.getBody());
        RecordedRequest request = server.takeRequest();
        // The Query parameter ends up in the request line, so the path reads
        // "/energy/piles?city=hz".
        assertEquals("/energy/piles?city=hz", request.getPath());
        assertEquals("normelio-key", request.getHeader("x-ca-key"));
        assertNotNull(request.getHeader("x-ca-signature"));
    }
}
