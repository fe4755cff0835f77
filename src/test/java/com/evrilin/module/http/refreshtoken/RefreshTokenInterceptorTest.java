/*
 * Sends a GET through EnergyHttp to a MockWebServer whose first answer is 401, then checks the
 * refresh call and the retry. Request headers come from a header config that always gives "Bearer
 * old". RefreshTokenManager is configured with the refresh token "refresh-1" and a refresh url on
 * the same server, and tearDown clears that config so no other test inherits it. Answers are used
 * in call order: the 401, the refresh answer, the retry's answer, and one answer for the later
 * request.
 */
package com.evrilin.module.http.refreshtoken;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;
import com.evrilin.module.http.common.ConfigProvider;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.config.DefaultHttpFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A request whose token the server rejects (401) gets a new token from the refresh endpoint and is
 * sent again with it; later requests carry the new token from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenInterceptorTest {

    @Client(DefaultHttpFactory.class)
    public interface UserApi {
        @Get("evrilin-user/user/info")
        SourceCaller info();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        HttpManager.INSTANCE.setIp(server.url("/").toString());
        // This always returns the old token, so the "Bearer new" seen later is added by the token
        // handling and not by this config.
        ConfigProvider.INSTANCE.setHeaderConfig(url -> Collections.singletonMap("Authorization", "Bearer old"));
        RefreshTokenManager.getInstance().setRefreshConfig(new RefreshTokenManager.Config() {
            public boolean getChannel() { return false; }
            public Map<String, String> getHeaders() { return null; }
            public String getToken() { return "Bearer old"; }
            public String getRefreshToken() { return "refresh-1"; }
            public String getRefreshUrl() { return HttpManager.INSTANCE.getAppHost() + "evrilin-user/oauth/refresh"; }
            public void onGoLogin() { }
            public void onRefreshed(String tokens) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        HttpManager.INSTANCE.setIp("");
        RefreshTokenManager.getInstance().setRefreshConfig(null);
    }

    @Test
    public void rejectedTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        String ok = "{\"success\":true,\"code\":\"0\",\"data\":\"me\"}";
        server.enqueue(new MockResponse().setResponseCode(401));
        // The refresh answer's tokenType and accessToken are joined into "Bearer new", as the
        // later requests show.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"tokenType\":\"Bearer\",\"accessToken\":\"new\"}}"));
        server.enqueue(new MockResponse().setBody(ok));
        server.enqueue(new MockResponse().setBody(ok));
        // Read before the call so the test can check that one refresh adds one to the version.
        int version = RefreshTokenManager.getInstance().getTokenVersion();

        assertEquals("me", EnergyHttp.provide(UserApi.class).info().callSync().getData());

        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/evrilin-user/oauth/refresh", refresh.getPath());
        // The refresh request's JSON body carries the refresh token from the config.
        assertEquals("refresh-1", JSON.parseObject(refresh.getBody().readUtf8()).getString("refreshToken"));
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"));
        assertEquals(version + 1, RefreshTokenManager.getInstance().getTokenVersion());

        // This call uses the fourth queued answer and triggers no new refresh, yet it already
        // carries the new token.
        EnergyHttp.provide(UserApi.class).info().callSync();
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"));
    }
}
