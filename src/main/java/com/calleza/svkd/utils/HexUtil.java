package com.calleza.svkd.utils;

/** Hex text of BLE frames for the logs: upper case, two characters a byte. */
public class HexUtil {

    public static String BytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(ByteToHexStr(b));
        }
        return sb.toString();
    }

    public static String ByteToHexStr(byte b) {
        return String.format("%02X", b & 0xFF);
    }
}
