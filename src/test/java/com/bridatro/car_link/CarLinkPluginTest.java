package com.bridatro.car_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridatro.car_link.config.Config;
import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.enums.ENVType;
import com.lanrotor.pickup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;

/** CarLinkPlugin, registered by MainActivity, answers Dart on its channels: the TSP environment, the IOV SDK's start and a login. */
@RunWith(RobolectricTestRunner.class)
public class CarLinkPluginTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<?> call(String channel, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().callFromDart(channel, new MethodCall(method, args), reply::set);
        long deadline = System.currentTimeMillis() + 20_000;
        while (reply.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return (List<?>) reply.get();
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void theStagingEnvironmentIsSetAndAUserLogsInThroughTheIovSdk() {
        assertEquals(Arrays.asList("success", "true"), call("tsp-env", "setTspEnv", args("env", "test")));
        assertEquals(ENVType.STAGING, Config.ENV_TYPE);
        assertEquals(Arrays.asList("success", "true"), call("com.car.pickup", "initSDK", args()));

        List<?> login = call("com.car.pickup", "userLogin", args("username", "13800000000", "password", "123456"));

        assertEquals(login.toString(), "success", login.get(0));
        assertTrue(login.toString(), String.valueOf(login.get(1)).contains("\"userId\":\"u1001\""));
        assertEquals("tsp-token-u1001", CommonOpenApi.getInstance().getToken(""));
    }
}
