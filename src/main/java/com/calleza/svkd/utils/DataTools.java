/*
 * Stateless static helpers for random bytes, string encoding, an MD5 digest, big-endian
 * conversions between byte arrays and int, short or long, single-bit tests and sets, and a date
 * string. Each multi-byte conversion puts the most significant byte first, so bytesToInt reads
 * back intToBytes output for non-negative values.
 */
package com.calleza.svkd.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataTools {

    public static byte[] getRand(int length) {
        // Each call returns a new array of exactly length bytes from SecureRandom's static seed
        // source.
        return SecureRandom.getSeed(length);
    }

    public static String BytesToString(byte[] sources) {
        try {
            // Decodes with the default charset while StringToBytes encodes UTF-8, so a round trip
            // matches only when the default is UTF-8; null input lands in the catch and yields
            // null.
            return new String(sources, Charset.defaultCharset());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 MD5 加密
     */

    public static byte[] MD5Code(String text) {

        byte[] digesta = getRand(16);
        // text is encoded with the default charset before hashing; null text throws, because only
        // NoSuchAlgorithmException is caught.
        try {
            // 得到一个操作系统默认提供的MD5算法的对象
            MessageDigest alga = MessageDigest.getInstance("MD5");
            // 算法对象将当前要加密的字符串转化成hash字节组
            digesta = alga.digest(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digesta;
    }

    public static byte[] StringToBytes(String data) {
        try {
            return data.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static int byte2ToInt(byte[] bytes) {
        // Two bytes, big-endian and unsigned: {0x12, 0x34} gives 4660 and {0xFF, 0xFF} gives
        // 65535. Bytes past index 1 are ignored.
        int addr = bytes[1] & 0xFF;
        addr |= ((bytes[0] << 8) & 0xFF00);
        return addr;
    }


    public static long bytesToInt(byte[] bytes) {
        // Reads the first four bytes big-endian as an unsigned value, so {0xFF, 0xFF, 0xFF, 0xFF}
        // gives 4294967295.
        long addr = bytes[0] & 0xFF;
        addr = addr * 256L * 256L * 256L + (bytes[1] & 0xFF) * 256L * 256L + (bytes[2] & 0xFF) * 256L + (bytes[3] & 0xFF) * 1L;
        addr = addr & 0x00000000FFFFFFFF;
        return addr;
    }

    public static long bytesToLong(byte[] bytes) {
        long values = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Works for any length: an empty array gives 0, and past eight bytes the leading ones
            // shift out.
            values = (values << 8) | (bytes[i] & 0xff);
        }
        return values;
    }

    public static byte setBitBoolean(byte data, int position) {
        byte byteValue = data;
        // Adds 2^position only when the bit is clear: data 0x05 at position 1 gives 0x07. At
        // position 7, 0 becomes 0x80 through the byte narrowing of +=.
        if (!getBitBoolean(byteValue, position)) {
            byteValue += Math.pow(2, position);
        }
        return byteValue;
    }

    //检查position 位置 布尔值
    public static boolean getBitBoolean(Byte data, int position) {
        if (data == null)
            return false;
        // Sign extension is harmless for positions 0 to 7: 0x80 at position 7 shifts to all ones,
        // and &1 gives true.
        int byteValue = data;
        return 1 == ((byteValue >>= position) & 1);
    }

    public static String getCurrentDay() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Uses the default time zone, with zero-padded month and day.
        return sdf.format(date);
    }

    public static byte[] getRand32() {
        byte[] bytes = new byte[32];
        byte[] rand = getRand(16);
        byte[] randT0 = getRand(16);
        System.arraycopy(rand, 0, bytes, 0, 16);
        System.arraycopy(randT0, 0, bytes, 16, 16);
        return bytes;
    }


    public static byte[] longToBytes(long number) {
        byte[] b = new byte[8];
        // 高位在前
        for (int i = 0; i < b.length; i++) {
            // Byte i takes bits 63-8i down to 56-8i, so b[0] is the most significant byte.
            b[i] = (byte) ((number >> (64 - (i + 1) * 8)) & 0xff);
        }
        return b;
    }


    public static byte[] intTo2Byte(int value) {
        byte[] ret = new byte[2];
        // Only the low 16 bits survive: 0x12345 gives {0x23, 0x45}.
        ret[0] = (byte) ((value & 0xff00) >> 8);
        ret[1] = (byte) (value & 0xff);
        return ret;
    }

    public static byte[] intToBytes(int value) {
        byte[] ret = new byte[4];
        // The shift copies the sign bit, but the byte cast keeps the low eight bits, so -1 gives
        // four 0xFF bytes.
        ret[0] = (byte) ((value & 0xff000000) >> 24);
        ret[1] = (byte) ((value & 0x00ff0000) >> 16);
        ret[2] = (byte) ((value & 0x0000ff00) >> 8);
        ret[3] = (byte) (value & 0x000000ff);
        return ret;
    }

    public static byte[] shortToBytes(short value) {
        byte[] ret = new byte[2];
        ret[0] = (byte) ((value & 0xff00) >> 8);
        ret[1] = (byte) (value & 0xff);
        return ret;
    }
}
