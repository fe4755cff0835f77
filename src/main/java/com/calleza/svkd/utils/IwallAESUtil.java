/*
 * Offers AES-GCM encryption and decryption that tries AesGcmCipher first and falls back to the
 * native GLAlgorithmApi routine. AesGcmCipher signals failure with an empty array instead of an
 * exception, so a zero-length result is what starts the fallback. Each direction holds its own
 * lock, so one encryption and one decryption may run at once, but two calls in the same direction
 * run one after the other. When both paths throw, the caller gets an empty array, but the
 * fallback's own null result is passed through unchanged.
 */
package com.calleza.svkd.utils;

import com.calleza.tech.security.GLAlgorithmApi;

import cldo.cldo.cldo.cldo.clint.DkLog;

/**
 * AES算法
 */
public class IwallAESUtil {

    private static final String TAG = IwallAESUtil.class.getSimpleName();

    /**
     * aes_gcm加密锁，防止并发调用
     */
    private static final Object ENCRYPT_LOCK = new Object();

    /**
     * aes_gcm解密锁，防止并发调用
     */
    private static final Object DECRYPT_LOCK = new Object();

    public static byte[] aes_gcm_decrypt(byte[] iv, byte[] data, byte[] key) {
        synchronized (DECRYPT_LOCK) {
            try {
                byte[] nativeResult = AesGcmCipher.decrypt(iv, data, key);
                // A valid ciphertext holding only the 16-byte tag decrypts to zero bytes, so it
                // also falls through to the native routine.
                if (nativeResult != null && nativeResult.length > 0) {
                    return nativeResult;
                }
            } catch (Exception e) {
                try {
                    DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用原生解密方法异常" + e.getMessage(), DkLog.LEVEL_ERROR);
                } catch (Exception ex) {
                    // 日志失败时忽略
                }
            }
            try {
                // GLAlgorithmApi returns null when the native status is not "0", and that null is
                // returned as is.
                byte[] bytes = GLAlgorithmApi.getInstance().aes_gcm_decrypt(iv, data, key);
                // Logs at error level even when this path succeeds, reporting only the plaintext
                // length.
                LoggerManager.e(TAG, "AES加解密异常DK15调用白盒1.0 aes_gcm_decrypt解密方法,解密后数据长度：" + (bytes != null ? String.valueOf(bytes.length) : "null"));
                return bytes;
            } catch (Exception e) {
                try {
                    DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用白盒1.0 aes_gcm_decrypt解密方法异常" + e.getMessage(), DkLog.LEVEL_ERROR);
                } catch (Exception ex) {
                    // 日志失败时忽略
                }
            }
            // Reached only when both tries threw, not when the native call returned null.
            DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用白盒1.0/原生对称解密都失败，返回默认值byte[]", "Error");
            return new byte[0];
        }
    }


    /**
     * 先使用原生AES/GCM加密，失败时改用白盒加密
     */
    public static byte[] aes_gcm_encrypt(byte[] iv, byte[] data, byte[] key) {
        synchronized (ENCRYPT_LOCK) {
            try {
                // With valid input this is never empty, so the native path runs only after a
                // failure here.
                byte[] nativeResult = AesGcmCipher.encrypt(iv, data, key);
                if (nativeResult != null && nativeResult.length > 0) {
                    return nativeResult;
                }
            } catch (Exception e) {
                try {
                    DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用原生加密方法异常" + e.getMessage(), DkLog.LEVEL_ERROR);
                } catch (Exception ex) {
                    // 日志失败时忽略
                }
            }
            try {
                byte[] bytes = GLAlgorithmApi.getInstance().aes_gcm_encrypt(iv, data, key);
                // Logs the whole ciphertext as hex on each fallback encryption.
                LoggerManager.e(TAG, "AES加解密异常DK15调用白盒1.0 aes_gcm_encrypt加密方法,加密后数据：" + (bytes != null ? HexUtil.BytesToHexStr(bytes) : "null"));
                return bytes;
            } catch (Exception e) {
                try {
                    DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用白盒1.0 aes_gcm_encrypt加密方法异常" + e.getMessage(), DkLog.LEVEL_ERROR);
                } catch (Exception ex) {
                    // 日志失败时忽略
                }
            }
            DkLog.getInstance().logAuthVehicle(TAG, "AES加解密异常 DK15调用白盒1.0/原生对称加密都失败，返回默认值byte[]", "Error");
            return new byte[0];
        }
    }


}
