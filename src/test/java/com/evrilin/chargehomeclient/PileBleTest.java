/*
 * Runs the BLE command layer against a simulated pile placed at a fixed MAC. Setup connects, picks
 * the read and write characteristics, gives the frame builder and the AES helper the same key, and
 * registers one callback that appends every parsed reply to results in arrival order. Each case
 * sends commands through the BluetoothManager singleton and takes replies with next(), which idles
 * the main looper until a new result appears. Cases must therefore consume replies in the order
 * their commands were sent. Teardown disconnects, clears the simulated pile and resets the current
 * device.
 */
package com.evrilin.chargehomeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrilin.chargehomeclient.bean.HomeNormalResult;
import com.evrilin.chargehomeclient.bean.protocol.PileBluetoothProtocolManager;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.callback.HomeEnergyCallback;
import com.evrilin.chargehomeclient.common.ConstantManager;
import com.evrilin.chargehomeclient.manager.BluetoothManager;
import com.evrilin.chargehomeclient.manager.ClientManager;
import com.evrilin.chargehomeclient.utils.AESUtils;
import com.inuker.bluetooth.library.BluetoothContext;
import com.inuker.bluetooth.library.StandInPile;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's BLE frames (builder, AES body, checksum) against the stand-in pile, which reads them
 * and answers with frames of the same protocol that the app's parser reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PileBleTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * The simulated pile's holder code, which also forms the AES key in setup.
     */
    private static final String CODE = "HP2026000001";

    /**
     * Kept so cases can swipe cards on the pile and check its charging, card and version state
     * directly.
     */
    private StandInPile pile;
    /**
     * Every reply the manager's callback delivered, in order; next() and the waits read it.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void connect() {
        // Only user-1 is allowed, which the refused cases rely on when they ask as someone-else.
        pile = new StandInPile(MAC, "EVRILIN-HP01", CODE).allow("user-1");
        StandInPile.place(pile);
        BluetoothContext.set(RuntimeEnvironment.getApplication());
        // The key is the holder code plus "0001", and the same key goes to the frame builder and
        // to the AES helper that works with it.
        PileBluetoothProtocolManager.getInstance().setKey(CODE + "0001");
        AESUtils.setKey(CODE + "0001");
        final List<BleGattProfile> profiles = new ArrayList<>();
        // The connect response adds the GATT profile; the next line idles until it has arrived.
        ClientManager.getClient().connect(MAC, (code, profile) -> profiles.add(profile));
        idleUntil(() -> !profiles.isEmpty());
        BluetoothManager manager = BluetoothManager.getInstance();
        // Picks characteristics by their uuid text: one containing ff01 becomes the read side, one
        // containing ff02 the write side, and any others are ignored.
        for (BleGattService service : profiles.get(0).getServices()) {
            for (BleGattCharacter character : service.getCharacters()) {
                if (character.getUuid().toString().contains("ff01")) {
                    manager.setReadServiceUUID(service.getUUID());
                    manager.setReadCharacterUUID(character.getUuid());
                } else if (character.getUuid().toString().contains("ff02")) {
                    manager.setWriteServiceUUID(service.getUUID());
                    manager.setWriteCharacterUUID(character.getUuid());
                }
            }
        }
        manager.setCurrentMac(MAC);
        // the connected pile, as the BLE screen keeps it
        ConstantManager.CURRENT_DEVICE = new HomePileListSyncRequest();
        ConstantManager.CURRENT_DEVICE.setHolderCode(CODE);
        ConstantManager.CURRENT_DEVICE.setBluetoothMacAddress(MAC);
        ConstantManager.CURRENT_DEVICE.setDevicePowerType(1);
        manager.setNotify(false);
        // The only callback; it receives every parsed reply as an Object, and each case casts it
        // to the type it expects.
        manager.setOnBluetoothResultCallback(new HomeEnergyCallback<Object>() {
            @Override
            public void onSuccessful(Object data) {
                results.add(data);
            }
        });
    }

    @After
    public void disconnect() {
        ClientManager.getClient().disconnect(MAC);
        StandInPile.clear();
        // The current device is static, so it is reset here to keep it from leaking into later
        // cases.
        ConstantManager.CURRENT_DEVICE = null;
    }

    @Test
    public void authChargeSwitchAndStatusRoundTrip() {
        BluetoothManager.getInstance().requestChargeAuth("user-1");
        HomeNormalResult auth = next();
        assertTrue(auth.data);
        // The message is checked against the exact text the parser gives for a granted request,
        // the counterpart of the text the refused case expects.
        assertEquals("开启成功", auth.msg);

        BluetoothManager.getInstance().switchCharge(true);
        assertTrue(((HomeNormalResult) next()).data);
        // Checks the simulated pile's own state, not just the reply.
        assertTrue(pile.isCharging());
        BluetoothManager.getInstance().queryPileStatus();
        HomeChargeStateResponse state = next();
        assertEquals(3, state.getChargeStatus()); // charging
        assertEquals("220.0", state.getElectricVoltage());

        BluetoothManager.getInstance().switchCharge(false);
        assertTrue(((HomeNormalResult) next()).data);
        assertFalse(pile.isCharging());
    }

    @Test
    public void chargeRefusedWithoutAuth() {
        BluetoothManager.getInstance().requestChargeAuth("someone-else");
        // Consumes the auth reply, so the next call to next() returns the switch result.
        next();
        BluetoothManager.getInstance().switchCharge(true);
        HomeNormalResult result = next();
        assertFalse(result.data);
        assertFalse(pile.isCharging());
    }

    @Test
    public void refusedAuthIsReportedAsFailure() {
        BluetoothManager.getInstance().requestChargeAuth("someone-else");
        HomeNormalResult auth = next();
        assertFalse(auth.data);
        assertEquals("开启失败", auth.msg);
    }

    @Test
    public void selfCheckRunsEveryItemToFullProgress() {
        BluetoothManager manager = BluetoothManager.getInstance();
        // The manager is a singleton shared by later cases, so self-check mode is switched off
        // again in the finally block even if the wait times out.
        manager.setUpdate(false);
        manager.setSelfCheckMode(true);
        try {
            manager.initSelfCheckCmds();
            // Only the first command is sent here; the wait below relies on the manager moving
            // through the rest as replies arrive.
            manager.queryPileMalfunction(manager.getCurrentSelfCheckCmd());
            // Skips the earlier partial results and waits for the last one to be a self-test
            // response at progress 100.
            idleUntil(() -> !results.isEmpty() && results.get(results.size() - 1) instanceof HomePileTestResponse
                    && ((HomePileTestResponse) results.get(results.size() - 1)).getProgress() == 100);
        } finally {
            manager.setSelfCheckMode(false);
        }
        HomePileTestResponse done = (HomePileTestResponse) results.get(results.size() - 1);
        assertEquals(2, done.getStatus());
        assertEquals(3, done.getItemList().get(1).getCheckingResult()); // the pile has no network
        // The other four items, 0 and 2 to 4, must all report 2.
        for (int i : new int[]{0, 2, 3, 4}) {
            assertEquals(2, done.getItemList().get(i).getCheckingResult());
        }
        // The self-check also leaves the pile's version on the manager.
        assertEquals("HP_V2.0", manager.getSoftVersion());
    }

    @Test
    public void cardBoundInBindModeIsListedThenDeleted() {
        BluetoothManager.getInstance().changeCardWorkMode(1);
        List<HomeCardBindAndUnbindResponse> mode = next();
        assertTrue(mode.get(0).isChangeModeStatus());

        pile.swipe("5a3c1f27");
        List<HomeCardBindAndUnbindResponse> bound = next();
        assertTrue(bound.get(0).isBind());
        assertEquals("充电卡_1F27", bound.get(0).getCardName());

        BluetoothManager.getInstance().queryBoundCardListInfo();
        List<HomeCardListInfoResponse> cards = next();
        assertEquals(1, cards.size());
        assertEquals("5A3C1F27", cards.get(0).getCardUid());

        BluetoothManager.getInstance().deleteCardByManual("5A3C1F27");
        assertTrue(((HomeNormalResult) next()).data);
        assertTrue(pile.getCards().isEmpty());
    }

    @Test
    public void swipeOfBoundCardIsInHistory() {
        BluetoothManager.getInstance().changeCardWorkMode(1);
        next();
        pile.swipe("5a3c1f27");
        next();
        BluetoothManager.getInstance().changeCardWorkMode(0);
        next();
        pile.swipe("5a3c1f27");

        BluetoothManager.getInstance().queryCardHistoryInfo();
        List<HomeCardSwipeHistoryResponse> history = next();
        assertEquals(1, history.size());
        assertEquals("充电卡_1F27", history.get(0).getCardName());
    }

    @Test
    public void firmwarePackagesAreAcknowledgedToTheEnd() {
        // A 300-byte image that holds the version text at its start, zero-padded by copyOf.
        byte[] image = Arrays.copyOf("HP_V2.1".getBytes(StandardCharsets.US_ASCII), 300);
        // The package list is static, so it is cleared first to keep packages from an earlier case
        // from being sent.
        BluetoothManager.upCmdList.clear();
        BluetoothManager.getInstance().setUpdateFileLength(image.length);
        // 144-byte slices start at 0, 144 and 288, giving three packages of 144, 144 and 12 bytes,
        // each built with the total length and its own offset.
        for (int start = 0; start < image.length; start += 144) {
            BluetoothManager.upCmdList.add(PileBluetoothProtocolManager.getInstance().updateSoftVersion(image.length, start,
                    Arrays.copyOfRange(image, start, Math.min(image.length, start + 144))));
        }
        // Only the first package is passed here; the wait for three results expects the rest to go
        // out as the pile acknowledges each one.
        BluetoothManager.getInstance().updateSoftVersion(BluetoothManager.upCmdList.get(0));
        idleUntil(() -> results.size() == 3);
        // The percentage follows bytes sent over the total: after the second package 288/300 = 96,
        // and after the third 300/300 = 100.
        assertEquals(96, ((HomeUpdateVersionResponse) results.get(1)).getPercentage());
        assertEquals(100, ((HomeUpdateVersionResponse) results.get(2)).getPercentage());
        // The pile reads its new version from the image it assembled.
        assertEquals("HP_V2.1", pile.getSoftVersion());
    }

    @Test
    public void versionSearchCarriesItsChipIndexes() {
        PileBluetoothProtocolManager protocol = PileBluetoothProtocolManager.getInstance();
        String frame = protocol.searchPileVersions("01", "02");
        // the frame's length byte counts the plain body, which the decrypted body holds before its padding
        String body = protocol.parseProtocol2Body(frame).toUpperCase();
        // Hex characters 4 and 5 of the frame are the length byte, and doubling it gives the hex
        // length of the plain body. Here four bytes give the eight hex characters checked, which
        // end with the chip indexes 01 and 02 passed in.
        assertEquals("8B020102", body.substring(0, 2 * Integer.parseInt(frame.substring(4, 6), 16)));
    }

    @SuppressWarnings("unchecked")
    private <T> T next() {
        // Counts the results before waiting, so the one returned is the first to arrive after the
        // call, even if more arrive meanwhile.
        final int before = results.size();
        idleUntil(() -> results.size() > before);
        // An unchecked cast to the caller's type; a reply of another type fails with
        // ClassCastException where the caller uses it.
        return (T) results.get(before);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        // 20 s of wall-clock time; each pass idles the main looper once, so what the BLE layer
        // posted there can run.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // An AssertionError, so a timeout fails the case like any other assertion.
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
