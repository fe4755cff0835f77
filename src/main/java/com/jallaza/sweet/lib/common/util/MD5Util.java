/*
 * Computes MD5 digests as lowercase 32-character hex strings, either from a string's bytes or from
 * a file's contents read in 1024-byte chunks.
 */
package com.jallaza.sweet.lib.common.util;

import android.text.TextUtils;

import com.jallaza.sweet.lib.common.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法
 **/
public class MD5Util {

    /**
     * 获取加密字符串
     */
    public static String getMD5EncryptedString(String encryptStr) {
        // Null or empty input is returned unchanged rather than hashed.
        if (TextUtils.isEmpty(encryptStr)) {
            return encryptStr;
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset, so non-ASCII text is hashed in that
        // encoding.
        md5.update(encryptStr.getBytes());
        // BigInteger with signum 1 reads the digest as a positive number, and toString(16) drops
        // leading zeros, which the loop below restores. For example, a digest starting with byte
        // 0x0a yields 31 characters before padding.
        String md5Code = new BigInteger(1, md5.digest()).toString(16);

        // 如果生成数字未满32位，需要前面补0
        while (md5Code.length() < 32) {
            md5Code = "0" + md5Code;
        }
        return md5Code;
    }

    /**
     * 获取文件的md5值
     */
    public static String getFileMD5(File file) {
        // Returns null whenever FileUtil.isFile rejects the argument.
        if (!FileUtil.isFile(file)) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure path, so the stream is closed either way.
            FileUtil.closeStreamSafely(in);
        }
    }


    /**
     * 字符数组转换为16进制数字的字符串
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte into 0-255, so toHexString gives at most two
            // digits. Single digits get a leading 0, e.g. 0x0a becomes "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
