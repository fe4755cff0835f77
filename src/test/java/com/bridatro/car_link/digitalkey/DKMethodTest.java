package com.bridatro.car_link.digitalkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;

import com.bridatro.car_link.callback.CarEventHandler;
import com.bridatro.car_link.utils.log.ContextUtils;
import com.calleza.svkd.utils.GLSharePreferences;
import com.clj.fastble.BleManager;
import com.clj.fastble.CarKeyModule;
import com.dalvotia.CommonOpenApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.open.DigitalkeyBleApi;

/**
 * The digital key channel's BLE work behind the SDK's licence check: the scan/connect budget, and a
 * control command (type and control id from Dart) carried to the car's key module over an
 * authenticated session.
 */
@RunWith(RobolectricTestRunner.class)
public class DKMethodTest {
    private static final String VIN = "LSVTEST0000000001";
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.INSTANCE.setContext(app);
        // this test's phone: the SDKs are made again on this test's application
        CommonOpenApi.commonOpenAPi = null;
        Field dkApi = DigitalkeyBleApi.class.getDeclaredField("DIGITALKEY_BLE_API");
        dkApi.setAccessible(true);
        dkApi.set(null, null);
        BleManager.getInstance().destroy();
        DKMethod.INSTANCE.initSDK(app);
        // the key SDK's session (GLCache, the auth state machine) is static: start with none
        DKMethod.INSTANCE.destroySession();
        CarEventHandler.INSTANCE.setEventSink(new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(String.valueOf(event));
            }

            @Override
            public void error(String code, String message, Object details) {
                events.add("error " + code + " " + message);
            }

            @Override
            public void endOfStream() {
            }
        });
        DKMethod.INSTANCE.setConnectCount(0);
    }

    @After
    public void tearDown() {
        BleManager.standIn(null);
        CarEventHandler.INSTANCE.setEventSink(null);
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Runs the main looper until the condition holds (at most 30 s), its clock never ahead of real
     * time, so the SDK's timers keep their order with its real-time checks and worker threads.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long virtual = 0;
        while (!condition.getAsBoolean() && virtual < 30_000) {
            long step = Math.min(100, System.currentTimeMillis() - start - virtual);
            if (step > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                virtual += step;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                LockSupport.parkNanos(5_000_000);
            }
        }
    }

    private boolean hasEvent(String part) {
        for (String e : events) {
            if (e.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fourScansAreTriedThenTheLinkIsReportedDisconnectedAndTheBudgetStartsAgain() {
        for (int i = 1; i <= 4; i++) {
            DKMethod.INSTANCE.goConnectBle(1000);
            assertEquals(i, DKMethod.INSTANCE.getConnectCount());
        }
        assertTrue(events.toString(), events.isEmpty());

        DKMethod.INSTANCE.goConnectBle(1000);

        assertEquals(0, DKMethod.INSTANCE.getConnectCount());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("\"type\":\"2\""));
        assertTrue(events.get(0), events.get(0).contains("DisConnected"));
    }

    @Test
    public void aControlIdFromDartReachesTheKeyModuleAsTheCommandsSecondByte() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        byte[] commKey = filled(16, 0x11);
        byte[] idKey = filled(16, 0x22);
        byte[] dk = new byte[64];
        for (int i = 0; i < dk.length; i++) {
            dk[i] = (byte) (i * 3 + 1);
        }
        GLSharePreferences prefs = GLSharePreferences.getInstance();
        prefs.setVinCode(VIN);
        prefs.setDigitalKey(Base64.encodeToString(dk, Base64.DEFAULT));
        prefs.setCommunicationKey(Base64.encodeToString(commKey, Base64.DEFAULT));
        prefs.setIdentityKey(Base64.encodeToString(idKey, Base64.DEFAULT));
        CarKeyModule car = new CarKeyModule("C0:FF:EE:00:00:01", VIN, commKey, idKey, dk);
        BleManager.standIn(car);

        DKMethod.INSTANCE.scanOrConnectBle(new MethodCall("scanOrConnectBle", args("timeout", 3000)));
        idleUntil(() -> hasEvent("AuthComplete"));
        assertTrue(events.toString(), hasEvent("AuthComplete"));

        DKMethod.INSTANCE.sendControlCommand(new MethodCall("sendControlCommand", args("type", 1, "controlId", 5)));
        idleUntil(() -> hasEvent("\"type\":\"4\""));

        assertEquals(1, car.getControls().size());
        assertArrayEquals(new byte[]{0x00, 0x05}, car.getControls().get(0));
        assertTrue(events.toString(), hasEvent("{\"data\":{\"controlId\":5,\"status\":\"0\"},\"type\":\"4\"}"));
    }

    @Test
    public void deletingAUsersOfflineKeysRemovesAllOfThemAndNoOtherUsers() {
        CommonOpenApi api = CommonOpenApi.getInstance();
        String[][] saved = {{"user-7", "LSVTEST0000000002"}, {"user-7", "LSVTEST0000000003"}, {"user-70", "LSVTEST0000000004"}};
        for (String[] gidAndVin : saved) {
            api.setUserGid(gidAndVin[0]);
            BleKeyBean key = new BleKeyBean();
            key.vin = gidAndVin[1];
            DKMethod.INSTANCE.saveDkInfo(key);
        }
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { replies.add(value); }
            @Override public void error(String code, String message, Object details) { replies.add(code); }
            @Override public void notImplemented() { }
        };

        DKMethod.INSTANCE.deleteDigitalKeyWithGid(new MethodCall("deleteDigitalKeyWithGid", args("userId", "user-7")), result);

        assertEquals(List.of("true"), replies);
        DigitalkeyBleApi dk = DigitalkeyBleApi.getDkInstance();
        assertTrue(dk.getMasterBleKeyGid("user-7").isEmpty());
        assertEquals(1, dk.getMasterBleKeyGid("user-70").size());
        assertEquals("LSVTEST0000000004", dk.getMasterBleKeyGid("user-70").get(0).vin);
    }

    private static byte[] filled(int n, int value) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) value);
        return b;
    }
}
