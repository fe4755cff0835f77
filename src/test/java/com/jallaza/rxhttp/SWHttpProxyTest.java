/*
 * Sends JSON requests through the SWHttpProxy singleton to a MockWebServer, with a recording
 * Session set as SWTokenContract's protocol. setUp registers the session and tearDown removes it,
 * so no other class sees its token. The cases cover four things: a plain GET carrying the token
 * header, a cache-enabled GET with nothing cached, a call to a stopped server, and the refresh and
 * resend on code 601 once the default token interceptor is added. All of them go through getPile
 * or the same builder and get their response back synchronously.
 */
package com.jallaza.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jallaza.rxhttp.base.HttpError;
import com.jallaza.rxhttp.base.IHttpResponse;
import com.jallaza.rxhttp.entity.HttpResponse;
import com.jallaza.rxhttp.impl.SimpleJsonRequest;
import com.jallaza.sweet.lib.token.ITokenProtocol;
import com.jallaza.sweet.lib.token.SWTokenContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The app's HTTP client: a JSON request answered by a server, and the session refresh on code 601. */
@RunWith(RobolectricTestRunner.class)
public class SWHttpProxyTest {

    /**
     * The target of the data field. Its public name field matches the JSON key "name".
     */
    public static class Pile {
        public String name;
    }

    /** The session of the token contract: token "t1", which a refresh turns into "t2". */
    static class Session implements ITokenProtocol {
        /**
         * getToken returns this value. tryRefreshToken overwrites it, so requests sent before and
         * after a refresh carry "t1" and "t2".
         */
        String token = "t1";
        /**
         * Counts refresh calls, so the 601 case can prove exactly one refresh happened.
         */
        int refreshes;

        @Override
        public Map<String, String> provideHeader(Request request) {
            // Returns no extra headers, so the "token" header the server sees was not added here.
            return new HashMap<>();
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getVcsid() {
            return "v1";
        }

        /**
         * Does nothing. Responses are observed only through tryRefreshToken.
         */
        @Override
        public void handleResponseCode(String url, String code) {
        }

        @Override
        public boolean tryRefreshToken(String url, String code) {
            // Returning true after switching to "t2" tells the caller the refresh worked. The
            // retried request then carries the new token.
            refreshes++;
            token = "t2";
            return true;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Session session = new Session();

    @Before
    public void setUp() throws Exception {
        server.start();
        SWTokenContract.getInstance().provideProtocol(session);
    }

    @After
    public void tearDown() throws Exception {
        SWTokenContract.getInstance().removeProtocol(session);
        server.shutdown();
    }

    /**
     * A synchronous GET of /energy/pile parsed into Pile. The plain case, the unreachable case and
     * the 601 case all use it.
     */
    private IHttpResponse<Pile> getPile() {
        return SWHttpProxy.getInstance().execRequest(SimpleJsonRequest.Companion.newBuilder()
                .setUrl(server.url("/energy/pile").toString())
                .setMethod(HttpResponse.HttpMethod.GET)
                .build(JvmClassMappingKt.getKotlinClass(Pile.class)));
    }

    @Test
    public void jsonRequestCarriesTheTokenAndIsAnsweredWithTheParsedData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"home pile\"}}"));

        IHttpResponse<Pile> response = getPile();

        assertEquals(200, response.getCode());
        assertEquals("home pile", response.getData().name);
        assertEquals("t1", server.takeRequest().getHeader("token"));
    }

    @Test
    public void requestAllowedToUseTheCacheIsAnsweredByTheServerWhenNothingIsCached() throws Exception {
        // Only one response is queued. With caching allowed but nothing cached, the server must
        // supply the answer.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"home pile\"}}"));

        IHttpResponse<Pile> response = SWHttpProxy.getInstance().execRequest(SimpleJsonRequest.Companion.newBuilder()
                .setUrl(server.url("/energy/pile/cached").toString())
                .setMethod(HttpResponse.HttpMethod.GET)
                .useCache(true)
                .build(JvmClassMappingKt.getKotlinClass(Pile.class)));

        assertEquals(200, response.getCode());
        assertEquals("home pile", response.getData().name);
    }

    @Test
    public void answerBuiltWhenTheServerIsUnreachableHasNoBody() throws Exception {
        // Stopping the server first makes the connection fail. The client returns a response with
        // SERVER_ERROR's code and no body instead of throwing.
        server.shutdown();

        IHttpResponse<Pile> response = getPile();

        assertEquals(HttpError.SERVER_ERROR.getCode(), response.getCode());
        assertNull(response.getBody());
    }

    @Test
    public void code601RefreshesTheTokenAndSendsTheRequestAgain() throws Exception {
        // Only this case adds the default token interceptor to the shared client before its
        // request.
        SWHttpProxy.getInstance().addDefaultTokenInterceptor();
        // Two responses are queued in order: code 601 for the first send, then success for the
        // resend.
        server.enqueue(new MockResponse().setBody("{\"code\":601,\"message\":\"token expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"home pile\"}}"));

        IHttpResponse<Pile> response = getPile();

        assertEquals(200, response.getCode());
        assertEquals("home pile", response.getData().name);
        assertEquals(1, session.refreshes);
        // Recorded requests come out in order: the first carried "t1" and the resend "t2".
        assertEquals("t1", server.takeRequest().getHeader("token"));
        assertEquals("t2", server.takeRequest().getHeader("token"));
    }
}
