/*
 * Converts between byte arrays and lowercase hex strings, two characters per byte, high nibble
 * first.
 */
package com.calleza.security.device;

/**
 * [中文名称] 十六进制工具
 */
public class HexUtils {

    private static final char[] HEXES = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String bytes2Hex(byte[] bytes) {
        // Null or empty input gives null, not an empty string.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0x0F drops the sign extension from the shift: byte -1 gives 15 and 15,
            // that is "ff".
            hex.append(HEXES[(aByte >> 4) & 0x0F]).append(HEXES[aByte & 0x0F]);
        }
        return hex.toString();
    }

    public static byte[] hex2Bytes(String hexStr) {
        if (hexStr == null || hexStr.length() == 0) {
            return null;
        }

        char[] chars = hexStr.toCharArray();
        // An odd trailing character is ignored, and a non-hex pair throws NumberFormatException.
        int bytesCount = chars.length/2;
        byte[] bytes = new byte[bytesCount];
        for (int i=0; i<bytesCount; i++) {
            // Values over 127 wrap in the cast, so "ff" parses to 255 and is stored as -1.
            bytes[i] = (byte)Integer.parseInt(""+chars[i*2]+chars[i*2+1],16);
        }
        return bytes;
    }
}
