/*
 * Static helpers for byte-level encoding: big-endian conversion between ints, shorts, longs and
 * byte arrays, hex rendering, UTF-8 string conversion, array concatenation, random bytes and MD5
 * digests. It also turns a JSON object string into a String map, and turns an error code into a
 * localized string resource looked up through CommonOpenApi's context. The methods share no state
 * and each stands alone. Several of them print or log a failure and return a fallback value rather
 * than throw.
 */
package sytelor.facade.utils;

import android.content.Context;

import cldo.cldo.cldo.cldo.clint.DkLog;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.ComUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * DesC :
 * 工具类
 */
public class Tools {

    private static final String TAG = Tools.class.getSimpleName();


    /**
     * @notes int转字节（大端）
     */
    public static byte[] intToBytes(int a) {
        // Most significant byte first, e.g. 0x12345678 gives {0x12, 0x34, 0x56, 0x78}. The shifts
        // sign-extend negative input, but each (byte) cast keeps only the low 8 bits, so negative
        // values encode correctly too.
        byte[] byteSrc = new byte[4];
        byteSrc[0] = (byte) ((a & 0xFF000000) >> 24);
        byteSrc[1] = (byte) ((a & 0x00FF0000) >> 16);
        byteSrc[2] = (byte) ((a & 0x0000FF00) >> 8);
        byteSrc[3] = (byte) ((a & 0x000000FF));
        return byteSrc;
    }


    /**
     * @notes 字节转int（大端）
     */
    public static long bytesToInt(byte[] bytes) {
        // Reads only the first four bytes, big-endian, masking each with 0xff so signed bytes
        // count as 0..255. The sum is unsigned and held in a long, e.g. {0xFF, 0xFF, 0xFF, 0xFE}
        // gives 4294967294. Arrays shorter than 4 throw ArrayIndexOutOfBoundsException.
        long num =
                ((bytes[0] & 0xff) * (0x01000000L)) +
                        ((bytes[1] & 0xff) * (0x00010000L)) +
                        ((bytes[2] & 0xff) * (0x00000100L)) +
                        ((bytes[3] & 0xff) * (0x00000001L));
        return num & 0xFFFFFFFF;
    }

    /**
     * @notes int转2字节
     */
    public static byte[] intTo2Byte(int a) {
        // Keeps only the low 16 bits, so higher bits are dropped, e.g. 0x12345 gives {0x23, 0x45}.
        byte[] byteSrc = new byte[2];
        byteSrc[0] = (byte) ((a & 0x0000FF00) >> 8);
        byteSrc[1] = (byte) ((a & 0x000000FF));
        return byteSrc;
    }

    /**
     * @notes short转字节
     */
    public static byte[] shortToBytes(short a) {
        byte[] byteSrc = new byte[2];
        // The short is promoted to int with sign extension, and the masks take its two bytes, e.g.
        // -2 gives {0xFF, 0xFE}.
        byteSrc[0] = (byte) ((a & 0xFF00) >> 8);
        byteSrc[1] = (byte) ((a & 0x00FF));
        return byteSrc;
    }

    /**
     * @notes long转字节
     */
    public static byte[] longToBytes(long num) {
        byte byteSrc[] = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            // offset runs 56, 48, down to 0, so index 0 gets the most significant byte, e.g. 1L
            // gives seven zero bytes then 0x01.
            int offset = 64 - (ix + 1) * 8;
            byteSrc[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteSrc;
    }

    /**
     * @notes 字节转long
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        // Big-endian and of any length. An empty array gives 0, {0x01, 0x00} gives 256, and past 8
        // bytes the earliest bytes are shifted out.
        for (int i = 0; i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /**
     * @notes byte转Hex
     */
    public static String ByteToHex(byte value) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        String hex = "";
        // Shifting and then masking with 0x0f stops a negative byte's sign bits from indexing out
        // of range, e.g. (byte) 0xAB gives "ab". The output is always two lowercase characters.
        hex += hexDigits[(value >> 4) & 0x0f];
        hex += hexDigits[value & 0x0f];
        return hex;
    }

    /**
     * @notes 字节数组转16进制
     **/
    public static String BytesToHex(byte[] bytes) {
        try {
            // A null or empty array returns "", the same as the fallback after an exception.
            if (bytes != null && bytes.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                char[] hexDigits = {
                        '0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
                };
                for (int i = 0; i < bytes.length; i++) {
                    stringBuilder.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
                    stringBuilder.append(hexDigits[bytes[i] & 0x0f]);
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return boolean
     * @explain 判断字符串是否为空
     */
    public static boolean checkString(String value) {
        // Only null and "" count as empty; a whitespace-only string passes.
        return value != null && value.length() > 0;
    }

    /**
     * @return :     转化后的字符串数组
     * @explain 字符串转UTF-8
     */
    public static byte[] StringToBytes(String str) {
        try {
            // A null str throws NullPointerException, which is caught here, so the method returns
            // null rather than throwing.
            return str.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return :     转化后的字符串
     * @explain 转换字节转字符串 UTF-8
     */
    public static String BytesToString(byte[] byteArray) {
        try {
            // A null array is caught the same way and returns null.
            return new String(byteArray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 返回两个字节的数字
     * @explain 两个字节（大端）转int
     */
    public static int byte2ToInt(byte[] bytes) {
        // Reads the first two bytes as unsigned big-endian 0..65535; the 0xFF00 mask strips the
        // sign extension of bytes[0] << 8, e.g. {0xFF, 0xFE} gives 65534.
        int addr = bytes[1] & 0xFF;
        addr |= ((bytes[0] << 8) & 0xFF00);
        return addr;
    }

    /**
     * @return Map
     * @explain Json转Map
     */
    public static Map<String, String> getJsonToMap(String json) {
        Map<String, String> back = new HashMap<>();
        // When ComUtils.checkString rejects the input, the map comes back empty. getString turns
        // non-string values such as numbers into text.
        if (ComUtils.checkString(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String jsonKey = iterator.next();
                    String jsonValue = jsonObject.getString(jsonKey);
                    back.put(jsonKey, jsonValue);
                }
            } catch (Exception e) {
                // A parse failure yields an empty map, and a failure partway through the loop
                // keeps the entries already added.
                e.printStackTrace();
                DkLog.getInstance().logInitParam(TAG, "Json转Map >>异常信息<<：" + e.getMessage());
            }
        }
        return back;
    }


    /**
     * @return MD5值
     * @explain MD5加密
     */
    public static byte[] MD5Code(String value) {
        // The random fallback is drawn before hashing and is returned only if MD5 is unavailable;
        // its 16 bytes match the MD5 digest length. getBytes uses the platform default charset,
        // and a null value throws NullPointerException, which is not caught.
        byte[] fallback = Tools.getRand(16);
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组,这就是那128位了
            return md.digest(value.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * @return 返回生成的随机字节
     * @explain 获取随机数组
     */
    public static byte[] getRand(int length) {
        return SecureRandom.getSeed(length);
    }

    /**
     * @return s
     * @explain 获取合并后的字节
     */
    public static byte[] byteMerger(byte[]... bytes) {
        // Null arguments are skipped in both passes, so the computed length matches the bytes
        // copied, e.g. {1, 2}, null, {3} gives {1, 2, 3}. No arguments give an empty array.
        int length_byte = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (null == bytes[i])
                continue;
            length_byte += bytes[i].length;
        }
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (null == bytes[i])
                continue;
            System.arraycopy(bytes[i], 0, all_byte, countLength, bytes[i].length);
            countLength += bytes[i].length;
        }
        return all_byte;
    }

    /**
     * @explain code的值，获取对应错误描述
     */
    public static String code2Msg(String errCode) {
        try {
            Context ctx = CommonOpenApi.getInstance().getContext();
            if (ctx != null) {
                // Looks up a string resource named "error_dk_" plus the code, e.g. "1001" becomes
                // error_dk_1001. With no match (id 0), no context or any exception, the code
                // itself is returned.
                int res = ctx.getResources().getIdentifier("error_dk_" + errCode, "string", ctx.getPackageName());
                return res != 0 ? ctx.getString(res) : errCode;
            }
        } catch (Exception e) {
            DkLog.getInstance().logInitParam(TAG, "errorCode查错误描述 >>异常信息<<：" + e.getMessage());
        }
        return errCode;
    }

    /**
     * @notes 获取32字节随机数
     **/
    public static byte[] getRand32() {
        // Builds 32 bytes from two separate 16-byte getRand draws placed back to back.
        byte result[] = new byte[32];
        byte byte16one[] = Tools.getRand(16);
        byte byte16two[] = Tools.getRand(16);
        System.arraycopy(byte16one, 0, result, 0, byte16one.length);
        System.arraycopy(byte16two, 0, result, byte16one.length, byte16two.length);
        return result;
    }

}
