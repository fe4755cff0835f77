/*
 * Provides one-shot AES-GCM encryption and decryption on the standard JCA "AES/GCM/NoPadding"
 * cipher with a 128-bit tag. Both public methods run the shared input check first, then build a
 * fresh key spec, cipher and GCM parameters on every call, so no cipher state is shared between
 * calls. Every failure is turned into an empty array rather than thrown, so callers must treat a
 * length of zero as failure.
 */
package com.calleza.svkd.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cldo.cldo.cldo.cldo.clint.DkLog;

public class AesGcmCipher {
    private static final String TAG = "a";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * Used both as the GCM tag length and, divided by 8, as the 16-byte minimum ciphertext length
     * in decrypt.
     */
    private static final int TAG_LENGTH_BITS = 128;
    /**
     * A 12-byte nonce is rejected by validateInputs, so callers must supply at least 16 IV bytes.
     */
    private static final int MIN_IV_LENGTH = 16;

    public static byte[] decrypt(byte[] iv, byte[] data, byte[] key) {
        if (!validateInputs(iv, data, key)) {
            return new byte[0];
        }

        // 密文至少要包含认证标签
        if (data.length < TAG_LENGTH_BITS / 8) {
            // Unlike the other rejections, this one returns without logging.
            return new byte[0];
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BITS, iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
            // Decryption checks the tag here and throws on mismatch, which the catch below turns
            // into an empty array.
            return cipher.doFinal(data);
        } catch (Throwable t) {
            DkLog.getInstance().logAuthVehicle(TAG, "Decrypt error: " + t.getClass().getSimpleName(), DkLog.LEVEL_ERROR);
            return new byte[0];
        }
    }

    private static boolean validateInputs(byte[] iv, byte[] data, byte[] key) {
        if (iv == null || data == null || key == null) {
            DkLog.getInstance().logAuthVehicle(TAG, "Null parameter detected", DkLog.LEVEL_ERROR);
            return false;
        }

        // Allows only AES-128, AES-192 or AES-256 keys; key.length is autoboxed to match the
        // Integer list.
        if (!Arrays.asList(16, 24, 32).contains(key.length)) {
            DkLog.getInstance().logAuthVehicle(TAG, "Invalid key length: " + key.length, DkLog.LEVEL_ERROR);
            return false;
        }

        if (iv.length < MIN_IV_LENGTH) {
            DkLog.getInstance().logAuthVehicle(TAG, "IV length too short: " + iv.length, DkLog.LEVEL_ERROR);
            return false;
        }
        return true;
    }

    public static byte[] encrypt(byte[] iv, byte[] data, byte[] key) {
        if (!validateInputs(iv, data, key)) {
            return new byte[0];
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BITS, iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);
            // The output is the ciphertext followed by the 16-byte tag, e.g. 10 input bytes give
            // 26, so a successful result is never empty.
            return cipher.doFinal(data);
        } catch (Throwable t) {
            DkLog.getInstance().logAuthVehicle(TAG, "Encrypt error: " + t.getClass().getSimpleName(), DkLog.LEVEL_ERROR);
            return new byte[0];
        }
    }
}
