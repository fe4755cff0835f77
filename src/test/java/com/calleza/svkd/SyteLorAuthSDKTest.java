package com.calleza.svkd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.calleza.svkd.clfor.EmptyBleAuthListener;
import com.calleza.svkd.utils.GLCache;
import com.calleza.svkd.utils.GLSharePreferences;
import com.calleza.tech.security.GLAlgorithmApi;
import com.dalvotia.CommonOpenApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The BLE key session: the test plays the car's key module, answering each frame that
 * SyteLorAuthSDK builds (0xFE, version, length, command, sequence, payload, CRC-16) through the
 * auth steps 1-5, then reads the first control instruction under the session key.
 */
@RunWith(RobolectricTestRunner.class)
public class SyteLorAuthSDKTest {
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final String VIN = "LSTANDIN000000001";

    private final List<byte[]> sent = new ArrayList<>();
    private final List<byte[]> resent = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final boolean[] complete = {false};
    private byte[] commKey;
    private byte[] idKey;
    private byte[] dk;
    private SyteLorAuthSDK sdk;

    @Before
    public void setUp() {
        CommonOpenApi.commonOpenAPi = null;
        sdk = SyteLorAuthSDK.getInstance();
        sdk.init((Application) RuntimeEnvironment.getApplication(), "app-key", "licence");
        commKey = filled(16, 0x11);
        idKey = filled(16, 0x22);
        dk = new byte[64];
        for (int i = 0; i < dk.length; i++) {
            dk[i] = (byte) (i * 3 + 1);
        }
        GLSharePreferences prefs = GLSharePreferences.getInstance();
        prefs.setVinCode(VIN);
        prefs.setDigitalKey(Base64.encodeToString(dk, Base64.DEFAULT));
        prefs.setCommunicationKey(Base64.encodeToString(commKey, Base64.DEFAULT));
        prefs.setIdentityKey(Base64.encodeToString(idKey, Base64.DEFAULT));
        sdk.removeSPAuthKey();
        // the SDK is a singleton: no session, sequence or auth answer left from an earlier test
        sdk.destroySession();
        GLCache.getInstance().setBleRadioRandom(filled(8, 0x33));
        sdk.setDevicesWakeupDelay(0);
        sdk.setBleAuthListener(new EmptyBleAuthListener() {
            @Override public void sendData(byte[] data, int cmdType) { sent.add(data); }
            @Override public void reSendData(byte[] data) { resent.add(data); }
            @Override public void onError(String errorString) { errors.add(errorString); }
            @Override public void onComplete() { complete[0] = true; }
        });
    }

    @Test
    public void authenticatesAndEnciphersTheFirstInstruction() throws Exception {
        byte[] mobileId = CommonOpenApi.getInstance().getMobileId();

        sdk.startAuth();
        idle();
        assertArrayEquals("123456".getBytes(StandardCharsets.US_ASCII), sent.get(0));
        byte[] confirm = payloadOf(last(), 0x0001);
        assertArrayEquals(Arrays.copyOf(sha256(concat(commKey, filled(8, 0x33))), 8), confirm);

        answer(0x0001, OK);
        byte[] identity = gcm(Cipher.DECRYPT_MODE, commKey, payloadOf(last(), 0x0002));
        assertArrayEquals(mobileId, Arrays.copyOfRange(identity, 0, 16));
        byte[] mRand = Arrays.copyOfRange(identity, 16, 24);
        assertArrayEquals(Arrays.copyOf(dk, 16), Arrays.copyOfRange(identity, 24, 40));

        byte[] vRand = filled(8, 0x44);
        answer(0x0002, concat(OK, gcm(Cipher.ENCRYPT_MODE, commKey, concat(VIN.getBytes(), vRand, new byte[]{0}))));
        assertArrayEquals(concat(VIN.getBytes(), vRand), gcm(Cipher.DECRYPT_MODE, idKey, payloadOf(last(), 0x0003)));

        answer(0x0003, concat(OK, gcm(Cipher.ENCRYPT_MODE, idKey, concat(mobileId, mRand))));
        assertArrayEquals(dk, gcm(Cipher.DECRYPT_MODE, idKey, payloadOf(last(), 0x0004)));

        answer(0x0004, OK);
        byte[] authKey = Arrays.copyOf(hmac(idKey, concat(mobileId, mRand, VIN.getBytes(), vRand,
                Arrays.copyOfRange(dk, 49, 51), Arrays.copyOf(dk, 16))), 16);
        byte[] mK1 = gcm(Cipher.DECRYPT_MODE, authKey, payloadOf(last(), 0x0005));
        assertEquals(32, mK1.length);

        byte[] vK2 = filled(32, 0x55);
        answer(0x0005, concat(OK, gcm(Cipher.ENCRYPT_MODE, authKey, vK2)));
        assertTrue(errors.toString(), complete[0]);
        byte[] sessionKey = sha256(hmac(authKey, concat(vK2, mK1, VIN.getBytes(), mobileId)));
        assertArrayEquals(sessionKey, sdk.getSessionKey());

        sdk.buildCipherInstruction(new byte[]{0x01, 0x02});
        idle();
        byte[] instruction = gcm(Cipher.DECRYPT_MODE, Arrays.copyOf(sessionKey, 16), payloadOf(last(), 0x0100));
        assertEquals(14, instruction.length);
        assertArrayEquals(new byte[]{0x01, 0x02}, Arrays.copyOf(instruction, 2));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void anUnansweredControlInstructionIsSentAgain() throws Exception {
        byte[] mobileId = CommonOpenApi.getInstance().getMobileId();
        sdk.startAuth();
        idle();
        answer(0x0001, OK);
        byte[] mRand = Arrays.copyOfRange(gcm(Cipher.DECRYPT_MODE, commKey, payloadOf(last(), 0x0002)), 16, 24);
        byte[] vRand = filled(8, 0x44);
        answer(0x0002, concat(OK, gcm(Cipher.ENCRYPT_MODE, commKey, concat(VIN.getBytes(), vRand, new byte[]{0}))));
        answer(0x0003, concat(OK, gcm(Cipher.ENCRYPT_MODE, idKey, concat(mobileId, mRand))));
        answer(0x0004, OK);
        byte[] authKey = Arrays.copyOf(hmac(idKey, concat(mobileId, mRand, VIN.getBytes(), vRand,
                Arrays.copyOfRange(dk, 49, 51), Arrays.copyOf(dk, 16))), 16);
        answer(0x0005, concat(OK, gcm(Cipher.ENCRYPT_MODE, authKey, filled(32, 0x55))));
        assertTrue(errors.toString(), complete[0]);

        sdk.buildCipherInstruction(new byte[]{0x01, 0x02});
        idle();
        byte[] instruction = last();
        payloadOf(instruction, 0x0100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        assertEquals(1, resent.size());
        assertArrayEquals(instruction, resent.get(0));
    }

    @Test
    public void aFrameWithABadCrcIsRefusedAndAnsweredWithNothing() {
        sdk.startAuth();
        idle();
        int before = sent.size();
        byte[] frame = frame(0x0001, OK);
        frame[frame.length - 1] ^= 0x01;

        sdk.dealBleData(frame);
        idle();

        assertEquals(List.of("20002"), errors);
        assertEquals(before, sent.size());
    }

    private void answer(int cmd, byte[] body) {
        sdk.dealBleData(frame(cmd, body));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] last() {
        return sent.get(sent.size() - 1);
    }

    /** A frame as the key module sends it, CRC-16 of the algorithm library over all but the CRC. */
    private static byte[] frame(int cmd, byte[] body) {
        int len = body.length + 8;
        byte[] f = new byte[len];
        f[0] = (byte) 0xFE;
        f[1] = 3;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[4] = (byte) (cmd >> 8);
        f[5] = (byte) cmd;
        System.arraycopy(body, 0, f, 8, body.length);
        return concat(f, GLAlgorithmApi.getInstance().crc16(f));
    }

    /** Checks the phone's frame (head, length, command, CRC) and gives its payload. */
    private static byte[] payloadOf(byte[] f, int cmd) {
        assertEquals((byte) 0xFE, f[0]);
        int len = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
        assertEquals(f.length - 2, len);
        assertEquals(cmd, ((f[4] & 0xFF) << 8) | (f[5] & 0xFF));
        assertArrayEquals(GLAlgorithmApi.getInstance().crc16(Arrays.copyOf(f, len)), Arrays.copyOfRange(f, len, len + 2));
        return Arrays.copyOfRange(f, 8, len);
    }

    private static byte[] gcm(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, IV));
        return c.doFinal(data);
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] filled(int n, int value) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) value);
        return b;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
