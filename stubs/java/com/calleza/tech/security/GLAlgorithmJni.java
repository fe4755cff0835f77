/*
 * Stand-in for GLAlgorithmJni, the JNI bridge of the DK algorithm library (native), which does not
 * load on the JVM. It computes the same plain functions in Java: HMAC-SHA1/SHA256, SHA-1/SHA-256,
 * AES (ECB/CBC, PKCS#7) and AES-GCM (16-byte tag appended), CRC-8 (poly 0x07), CRC-16/CCITT-FALSE
 * and CRC-32. Cipher calls answer {return code, data} as the native ones do ("0" on success).
 */
package com.calleza.tech.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GLAlgorithmJni {
    private static final byte[] FAIL = "-1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] OK = "0".getBytes(StandardCharsets.UTF_8);

    public String version() {
        return "1.0.0";
    }

    /** HMAC of data under key (the native library takes the key first). */
    public byte[] hmac_sha1(byte[] key, byte[] data) {
        return hmac("HmacSHA1", data, key);
    }

    public byte[] hmac_sha256(byte[] key, byte[] data) {
        return hmac("HmacSHA256", data, key);
    }

    public byte[] sha1(byte[] data) {
        return digest("SHA-1", data);
    }

    public byte[] sha256(byte[] data) {
        return digest("SHA-256", data);
    }

    /** mode 0 = ECB, 1 = CBC (AESMode), PKCS#7 padding. */
    public byte[][] aes_encrypt(int mode, byte[] iv, byte[] msg, byte[] key) {
        return aes(Cipher.ENCRYPT_MODE, mode, iv, msg, key);
    }

    public byte[][] aes_decrypt(int mode, byte[] iv, byte[] msg, byte[] key) {
        return aes(Cipher.DECRYPT_MODE, mode, iv, msg, key);
    }

    public byte[][] aes_gcm_encrypt(byte[] iv, byte[] msg, byte[] key) {
        return gcm(Cipher.ENCRYPT_MODE, iv, msg, key);
    }

    public byte[][] aes_gcm_decrypt(byte[] iv, byte[] msg, byte[] key) {
        return gcm(Cipher.DECRYPT_MODE, iv, msg, key);
    }

    public byte crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    public short crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return (short) crc;
    }

    public int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    private static byte[] hmac(String alg, byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key, alg));
            return mac.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[][] aes(int op, int mode, byte[] iv, byte[] msg, byte[] key) {
        try {
            Cipher c = Cipher.getInstance(mode == 0 ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
            if (mode == 0) {
                c.init(op, new SecretKeySpec(key, "AES"));
            } else {
                c.init(op, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            }
            return new byte[][]{OK, c.doFinal(msg)};
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[][]{FAIL, null};
        }
    }

    private static byte[][] gcm(int op, byte[] iv, byte[] msg, byte[] key) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(op, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return new byte[][]{OK, c.doFinal(msg)};
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[][]{FAIL, null};
        }
    }
}
