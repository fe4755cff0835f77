/*
 * Drives the Flutter plugin from the Java side. call sends a MethodCall as if from Dart on a
 * channel and spins the main looper until a reply list arrives, and the tests read its first item
 * as the status and its second as the value. A stub backend, found through the backend.url system
 * property, answers the SDKs' requests. The key tests reset static singletons through clearStatic
 * and run the key line with keyLine. Afterwards they restore the previous backend so later tests
 * see the shared server again.
 */
package com.bridatro.car_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridatro.car_link.config.Config;
import com.bridatro.car_link.digitalkey.DKMethod;
import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.utils.GLSharePreferences;
import com.dalvotia.CommonOpenApi;
import com.galmevik.clif.DkRequestClient;
import com.galmevik.clif.RetrofitFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallatec.open.http.enums.ENVType;
import com.jallatec.open.unify.iov.IovService;
import com.lanrotor.pickup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import io.flutter.plugin.common.MethodCall;
import sytelor.facade.open.DigitalkeyBleApi;

/** CarLinkPlugin, registered by MainActivity, answers Dart on its channels: the TSP environment, the IOV SDK's start and a login, the digital key's line. */
@RunWith(RobolectricTestRunner.class)
public class CarLinkPluginTest {
    /**
     * The VIN used by each key call and by the other phone's key request.
     */
    private static final String VIN = "LSVTEST0000000001";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The property persists for the JVM, so the first setUp starts one shared stub server and
        // later tests reuse it. It also ensures previousBackend is set when the key tests restore
        // it.
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<?> call(String channel, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>();
        activity.getFlutterEngine().getDartExecutor().callFromDart(channel, new MethodCall(method, args), reply::set);
        // Polls in 50 ms steps of the main looper for up to 20 s, and returns null if no reply
        // comes.
        long deadline = System.currentTimeMillis() + 20_000;
        while (reply.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return (List<?>) reply.get();
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as key, value pairs, so args("vin", VIN) gives {vin=VIN}; an odd
        // count throws at the last key.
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

        // Each assertion's message is the whole reply, so a failure shows the status and payload
        // the plugin returned.
        assertEquals(login.toString(), "success", login.get(0));
        assertTrue(login.toString(), String.valueOf(login.get(1)).contains("\"userId\":\"u1001\""));
        // The login must also have stored the stub's token for u1001 in CommonOpenApi.
        assertEquals("tsp-token-u1001", CommonOpenApi.getInstance().getToken(""));
    }

    @Test
    public void theKeyLineEndsWithThisPhonesKeySavedAndAKeyIssuedForAnotherPhoneIsRefused() throws Exception {
        // this test's phone and DK manager (the car's key not yet issued)
        String previousBackend = System.getProperty("backend.url");
        // A fresh server is started from the same data for this test alone, and its url replaces
        // backend.url until finally.
        backend.BackendServer server = backend.BackendServer.start("stubs/backend/data.json");
        String manager = server.url();
        System.setProperty("backend.url", manager);
        try {
            String key = keyLine();

            assertTrue(key, key.contains("\"dkId\":\"DK00000000000001\""));
            assertTrue(key, key.contains("\"phoneId\":\"" + DKMethod.INSTANCE.getMobileId() + "\""));
            String otherPhone = "00112233445566778899aabbccddeeff";
            // The other phone's id must differ from this phone's, or the refusal below would prove
            // nothing.
            assertNotEquals(otherPhone, DKMethod.INSTANCE.getMobileId());
            // Asks the DK manager for a key on the same VIN for the other phone, then reads
            // DK00000000000001 back as the server now holds it.
            http("POST", manager + "api/digitalkey-manager-15/v1/digitalkey", "{\"vin\":\"" + VIN + "\",\"phoneId\":\"" + otherPhone + "\",\"temId\":\"TEM0000000001\"}");
            String othersKey = http("GET", manager + "api/digitalkey-manager-15/v1/digitalkey/DK00000000000001", null)
                    .getAsJsonObject("data").get("digitalKey").getAsString();
            // The SDK must answer that key with code 50003 rather than accept it.
            assertEquals("50003", SyteLorAuthSDK.getInstance().verifyDKInfo(othersKey, VIN));
        } finally {
            // Stops the server and restores the shared url. It then clears the cached Retrofit and
            // DK client, so the next test builds them for that url.
            server.stop();
            System.setProperty("backend.url", previousBackend);
            clearStatic(RetrofitFactory.class, "retrofit");
            clearStatic(DkRequestClient.class, "instance");
        }
    }

    @Test
    public void theSavedKeyOfAVinIsVerifiedWithTheDkManagerAndBecomesTheCurrentKey() throws Exception {
        String previousBackend = System.getProperty("backend.url");
        backend.BackendServer server = backend.BackendServer.start("stubs/backend/data.json");
        System.setProperty("backend.url", server.url());
        try {
            String dkData = JsonParser.parseString(keyLine()).getAsJsonObject().get("dkData").getAsString();
            // another current key, which the verified key replaces
            GLSharePreferences.getInstance().setDigitalKey("another key");

            call("com.car.digital.key", "verifyMasterKey", args("vin", VIN));
            long deadline = System.currentTimeMillis() + 20_000;
            // The change is awaited in preferences, not in the reply. Each round idles the looper
            // 50 ms and parks the thread 50 ms, for up to 20 s.
            while (!GLSharePreferences.getInstance().getDigitalKey().equals(dkData) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                LockSupport.parkNanos(50_000_000);
            }

            assertEquals(dkData, GLSharePreferences.getInstance().getDigitalKey());
        } finally {
            server.stop();
            System.setProperty("backend.url", previousBackend);
            clearStatic(RetrofitFactory.class, "retrofit");
            clearStatic(DkRequestClient.class, "instance");
        }
    }

    /** The key line up to the key saved for VIN, which it answers as getMasterBleKey gives it. */
    private String keyLine() throws Exception {
        // the SDKs are made again on this test's application, and the DK manager's client, which keeps the host of
        // its first request, again for this server
        CommonOpenApi.commonOpenAPi = null;
        clearStatic(IovService.class, "mConfig");
        clearStatic(DigitalkeyBleApi.class, "DIGITALKEY_BLE_API");
        clearStatic(RetrofitFactory.class, "retrofit");
        clearStatic(DkRequestClient.class, "instance");
        // Runs the line in order: start the SDK, log in, list the vehicles, then fetch the details
        // of DK00000000000001 before asking for VIN's key.
        call("com.car.pickup", "initSDK", args());
        call("com.car.pickup", "userLogin", args("username", "13800000000", "password", "123456"));
        call("com.car.pickup", "vehicleListQuery", args("userId", "u1001", "needSharedCar", "1"));

        call("com.car.digital.key", "obtainDkDetails", args("dkId", "DK00000000000001"));
        String key = "";
        long deadline = System.currentTimeMillis() + 30_000;
        // getMasterBleKey is asked again each round until it gives a non-empty value or 30 s pass.
        // If every answer stays empty, the empty string is returned.
        while (key.isEmpty() && System.currentTimeMillis() < deadline) {
            // the line's steps come back on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(50_000_000);
            key = String.valueOf(call("com.car.digital.key", "getMasterBleKey", args("vin", VIN)).get(1));
        }
        return key;
    }

    private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        // getDeclaredField with setAccessible reaches private fields, and the null receiver in set
        // addresses the static field.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static JsonObject http(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            // The body is written as UTF-8 only when one is given, so a GET sends none.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws when the input stream is opened on a status of 400 or above, so
        // such an answer fails the test here instead of being parsed.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
