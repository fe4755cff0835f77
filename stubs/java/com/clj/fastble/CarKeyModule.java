// Stand-in for a car's digital key module (see README, "Stand-ins"): the device on the BLE link
// that the FastBle stand-in connects to. It advertises as the key module does (vehicle type, the
// VIN's last bytes, a random and its crypted id under the communication key) and answers the
// phone's GATT writes with frames of the same protocol (0xFE, version, length, command, sequence,
// payload, CRC-16): the auth steps 0x0001-0x0005 (confirmation, information exchange, identity,
// key check, session key), then each vehicle control (0x0100, its ACK, then its result 0x0101
// under the session key) and the pre-sync (0x0109). A module holds the keys the DK manager gave
// its car; put it in range with BleManager.standIn(module).
package com.clj.fastble;

import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.tech.security.GLAlgorithmApi;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CarKeyModule implements BlePeripheral {
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte PROTOCOL_VERSION = 3;

    private final String mac;
    private final byte[] vin;
    private final byte[] communicationKey;
    private final byte[] identityKey;
    private final byte[] digitalKey;
    private final byte[] radioRandom = new byte[8];
    private final SecureRandom random = new SecureRandom();

    private byte[] mobileId;
    private byte[] mRand;
    private byte[] vRand;
    private byte[] authKey;
    private byte[] sessionKey;
    private final List<byte[]> controls = new ArrayList<>();

    public CarKeyModule(String mac, String vin, byte[] communicationKey, byte[] identityKey, byte[] digitalKey) {
        this.mac = mac;
        this.vin = vin.getBytes(StandardCharsets.US_ASCII);
        this.communicationKey = communicationKey;
        this.identityKey = identityKey;
        this.digitalKey = digitalKey;
        random.nextBytes(radioRandom);
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public String getName() {
        return "DK15";
    }

    /** One manufacturer field (0xFF) of 25 bytes: type, VIN bytes, version, status, VIN tail, crypted id, random. */
    @Override
    public byte[] getScanRecord() {
        byte[] buffer = new byte[25];
        buffer[0] = 0x00;
        buffer[1] = 0x01;
        System.arraycopy(vin, 0, buffer, 2, 2);
        buffer[6] = PROTOCOL_VERSION;
        buffer[9] = 0x08; // locked
        System.arraycopy(vin, vin.length - 2, buffer, 11, 2);
        byte[] plain = new byte[16];
        for (int i = 0; i < 8; i++) {
            plain[i] = radioRandom[i];
            plain[8 + i] = (byte) ~radioRandom[i];
        }
        byte[] crypted = cbc(communicationKey, plain);
        System.arraycopy(crypted, 3, buffer, 13, 4);
        System.arraycopy(radioRandom, 0, buffer, 17, 8);
        byte[] record = new byte[27];
        record[0] = 26;
        record[1] = (byte) 0xFF;
        System.arraycopy(buffer, 0, record, 2, 25);
        return record;
    }

    /** The control instructions the module carried out (their actuator bytes), in order. */
    public List<byte[]> getControls() {
        return controls;
    }

    @Override
    public void onWrite(String serviceUuid, String characteristicUuid, byte[] data, Link link) {
        if (data.length < 10 || data[0] != (byte) 0xFE) {
            return; // the wake-up write
        }
        int len = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (len != data.length - 2 || !Arrays.equals(crc(Arrays.copyOf(data, len)), Arrays.copyOfRange(data, len, len + 2))) {
            return;
        }
        int cmd = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        byte[] seq = Arrays.copyOfRange(data, 6, 8);
        byte[] payload = Arrays.copyOfRange(data, 8, len);
        try {
            switch (cmd) {
                case 0x0001:
                    if (Arrays.equals(Arrays.copyOf(sha256(concat(communicationKey, radioRandom)), 8), payload)) {
                        link.indicate(frame(0x0001, seq, OK));
                    }
                    break;
                case 0x0002: {
                    byte[] info = gcm(Cipher.DECRYPT_MODE, communicationKey, payload);
                    mobileId = Arrays.copyOfRange(info, 0, 16);
                    mRand = Arrays.copyOfRange(info, 16, 24);
                    vRand = new byte[8];
                    random.nextBytes(vRand);
                    link.indicate(frame(0x0002, seq, concat(OK, gcm(Cipher.ENCRYPT_MODE, communicationKey, concat(vin, vRand, new byte[]{0})))));
                    break;
                }
                case 0x0003:
                    if (Arrays.equals(concat(vin, vRand), gcm(Cipher.DECRYPT_MODE, identityKey, payload))) {
                        link.indicate(frame(0x0003, seq, concat(OK, gcm(Cipher.ENCRYPT_MODE, identityKey, concat(mobileId, mRand)))));
                    }
                    break;
                case 0x0004:
                    if (Arrays.equals(digitalKey, gcm(Cipher.DECRYPT_MODE, identityKey, payload))) {
                        link.indicate(frame(0x0004, seq, OK));
                    }
                    break;
                case 0x0005: {
                    authKey = Arrays.copyOf(hmac(identityKey, concat(mobileId, mRand, vin, vRand,
                            Arrays.copyOfRange(digitalKey, 49, 51), Arrays.copyOf(digitalKey, 16))), 16);
                    byte[] mK1 = gcm(Cipher.DECRYPT_MODE, authKey, payload);
                    byte[] vK2 = new byte[32];
                    random.nextBytes(vK2);
                    sessionKey = sha256(hmac(authKey, concat(vK2, mK1, vin, mobileId)));
                    link.indicate(frame(0x0005, seq, concat(OK, gcm(Cipher.ENCRYPT_MODE, authKey, vK2))));
                    break;
                }
                case 0x0100: {
                    byte[] key = Arrays.copyOf(sessionKey, 16);
                    byte[] instruction = gcm(Cipher.DECRYPT_MODE, key, payload);
                    byte[] actuator = Arrays.copyOf(instruction, 2);
                    controls.add(actuator);
                    link.indicate(frame(0x0100, seq, concat(seq, OK)));
                    link.indicate(frame(0x0101, seq, gcm(Cipher.ENCRYPT_MODE, key, concat(actuator, new byte[]{0, 0, 0, 0}))));
                    break;
                }
                case 0x0109:
                    link.indicate(frame(0x0109, seq, concat(seq, OK)));
                    break;
                default:
                    break;
            }
        } catch (Exception refused) {
            // a frame the module can't read (wrong key, wrong step) gets no answer
        }
    }

    private static byte[] frame(int cmd, byte[] seq, byte[] body) {
        int len = body.length + 8;
        byte[] f = new byte[len];
        f[0] = (byte) 0xFE;
        f[1] = PROTOCOL_VERSION;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[4] = (byte) (cmd >> 8);
        f[5] = (byte) cmd;
        f[6] = seq[0];
        f[7] = seq[1];
        System.arraycopy(body, 0, f, 8, body.length);
        return concat(f, crc(f));
    }

    private static byte[] crc(byte[] data) {
        return GLAlgorithmApi.getInstance().crc16(data);
    }

    private static byte[] cbc(byte[] key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(GLSdkConfig.IV));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] gcm(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, GLSdkConfig.IV));
        return c.doFinal(data);
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac m = Mac.getInstance("HmacSHA256");
        m.init(new SecretKeySpec(key, "HmacSHA256"));
        return m.doFinal(data);
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
