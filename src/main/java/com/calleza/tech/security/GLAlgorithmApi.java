package com.calleza.tech.security;

import android.content.Context;

import com.calleza.tech.security.software.AESMode;
import com.calleza.tech.utils.DataUtils;

/**
 *藉由此类 调用C中的加解密算法
 */
public class GLAlgorithmApi {
    /**
     * Created once when this class loads and shared by every call through the singleton.
     */
    private static final GLAlgorithmJni jni = new GLAlgorithmJni();
    
    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class Singleton {
        private static final GLAlgorithmApi INSTANCE = new GLAlgorithmApi();
    }
    
    public static GLAlgorithmApi getInstance() {
        return GLAlgorithmApi.Singleton.INSTANCE;
    }
    
    
    /**
     * 获取 C 版本
     * @return version
     */
    public String getVersion() {
        return jni.version();
    }

    /**
     * 获取 设备指纹
     * @return 16 byte Fingerprint
     */
    public byte[] getDeviceFingerprint(Context context) {
        // A new PhoneDevice is built on each call, so the ID is recomputed every time.
        return new PhoneDevice().getDeviceIDJava(context);
    }
    
    /**
     * HMAC-sha1 计算
     * @param key 计算 hmac-sha1 使用的 密钥
     * @param data 计算 hmac-sha1 的数据
     * @return 20byte hmac-sha1 结果
     */
    public byte[] hmac_sha1(byte[] key, byte[] data) {
        // The native method takes data first and key second, the reverse of this method's
        // parameters.
        return jni.hmac_sha1(data, key);
    }
    
    /**
     * HMAC-sha256 计算
     * @param key 计算 hmac-sha256 使用的 密钥
     * @param data 计算 hmac-sha256 的数据
     * @return 32byte hmac-sha256 结果
     */
    public byte[] hmac_sha256(byte[] key, byte[] data) {
        // Same argument swap as hmac_sha1.
        return jni.hmac_sha256(data, key);
    }
    
    /**
     * sha1 计算
     * @param data sha1的数据
     * @return 20byte sha1 结果
     */
    public byte[] sha1(byte[] data) {
        return jni.sha1(data);
    }
    
    /**
     * sha256 计算
     * @param data sha256的数据
     * @return 32byte sha256 结果
     */
    public byte[] sha256(byte[] data) {
        return jni.sha256(data);
    }
    
    /**
     * aes算法加密
     *
     * @param aesMode 加密模式
     * @param in_pIV 向量
     * @param in_full_msg 输入的数据
     * @param key_pSW 输入密钥
     * @return 加密后数据，失败时返回 null
     */
    public byte[] aes_encrypt(AESMode aesMode, byte[] in_pIV, byte[] in_full_msg, byte[] key_pSW) {
        // The native layer returns two arrays: [0] is a status string where "0" means success, and
        // [1] is the output. Any other status yields null.
        byte[][] bytes = jni.aes_encrypt(aesMode.getMode(), in_pIV, in_full_msg, key_pSW);
        // bytes[0] must hold exactly the text "0". Extra bytes such as a trailing terminator make
        // the comparison fail.
        return new String(bytes[0]).equals("0") ? bytes[1] : null;
    }
    
    /**
     * aes算法解密
     *
     * @param aesMode 解密模式
     * @param in_pIV 向量
     * @param in_full_msg 输入的数据
     * @param key_pSW 输入密钥
     * @return 解密后数据，失败时返回 null
     */
    public byte[] aes_decrypt(AESMode aesMode, byte[] in_pIV, byte[] in_full_msg, byte[] key_pSW) {
        byte[][] bytes = jni.aes_decrypt(aesMode.getMode(), in_pIV, in_full_msg, key_pSW);
        return new String(bytes[0]).equals("0") ? bytes[1] : null;
    }
    
    /**
     * aes gcm加密方法
     *
     * @param in_pIV      向量
     * @param in_full_msg 输入的数据
     * @param key_pSW     输入密钥
     * @return 加密后数据，失败时返回 null
     */
    public byte[] aes_gcm_encrypt(byte[] in_pIV, byte[] in_full_msg, byte[] key_pSW) {
        byte[][] bytes = jni.aes_gcm_encrypt(in_pIV, in_full_msg, key_pSW);
        return new String(bytes[0]).equals("0") ? bytes[1] : null;
    }

    /**
     * aes gcm解密方法
     *
     * @param in_pIV      向量
     * @param in_full_msg 输入的数据
     * @param key_pSW     输入密钥
     * @return 解密后数据，失败时返回 null
     */
    public byte[] aes_gcm_decrypt(byte[] in_pIV, byte[] in_full_msg, byte[] key_pSW) {
        byte[][] bytes = jni.aes_gcm_decrypt(in_pIV, in_full_msg, key_pSW);
        return new String(bytes[0]).equals("0") ? bytes[1] : null;
    }


    /**
     * crc8 校验码计算
     * @param data 校验数据
     * @return 1byte crc8 校验结果
     */
    public byte crc8(byte[] data) {
        return jni.crc8(data);
    }
    
    /**
     * crc16 校验码计算
     * @param data 校验数据
     * @return crc16 校验结果
     */
    public byte[] crc16(byte[] data) {
        // The 16-bit native CRC is turned into bytes by DataUtils, which decides the byte order.
        return DataUtils.shortToBytes(jni.crc16(data));
    }
    
    /**
     * crc32 校验码计算
     * @param data 校验数据
     * @return crc32 校验结果
     */
    public byte[] crc32(byte[] data) {
        // The 32-bit CRC is converted the same way.
        return DataUtils.intToBytes(jni.crc32(data));
    }
}
