/*
 * Sends a GET through SWHttpComponent.execRequest to a local MockWebServer with a use_security
 * request header, then inspects what arrives. The use_security header itself must be gone. In its
 * place comes sweet_security_info, a JSON header with the platform, OS, root flag, device token
 * and model. The second case sets a non-ASCII model with ShadowBuild and expects it back
 * unchanged.
 */
package com.jallaza.aliyun.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jallaza.rxhttp.SWHttpComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The security info: a request that asks for it with use_security goes out with the device's facts. */
@RunWith(RobolectricTestRunner.class)
public class SecurityInterceptorTest {

    /**
     * Created per instance and started in setUp; JUnit builds a new instance for each case.
     */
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
    public void requestAskingForSecurityGoesOutWithTheDeviceFacts() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"ok\"}"));

        // The second argument is a JSON description of the request: the method plus a headers map.
        SWHttpComponent.getInstance().execRequest(server.url("/energy/pay").toString(),
                "{\"method\":\"GET\",\"headers\":{\"use_security\":\"true\"}}");

        // This takeRequest has no timeout, so a request that never goes out blocks the case.
        RecordedRequest request = server.takeRequest();
        assertNull(request.getHeader("use_security"));
        JSONObject info = JSON.parseObject(request.getHeader("sweet_security_info"));
        assertEquals("android", info.getString("platform"));
        assertEquals("android", info.getString("os"));
        // isRoot is compared as the string "false", and deviceToken below is checked only for
        // presence.
        assertEquals("false", info.getString("isRoot"));
        assertTrue(info.containsKey("deviceToken"));
    }

    @Test
    public void securityInfoGoesOutForADeviceWithAChineseModelName() throws Exception {
        ShadowBuild.setModel("小米13");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"ok\"}"));

        SWHttpComponent.getInstance().execRequest(server.url("/energy/pay").toString(),
                "{\"method\":\"GET\",\"headers\":{\"use_security\":\"true\"}}");

        JSONObject info = JSON.parseObject(server.takeRequest().getHeader("sweet_security_info"));
        assertEquals("小米13", info.getString("model"));
    }
}
