/*
 * Reverses a simple encoding: it decodes Base64 text, flips every bit of each byte by XOR with
 * 0xff, and reads the result as UTF-8.
 */
package com.telsalio.alilognewsdk.logging;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class XorBase64Decoder {

    public static String decode(String base64Encoded) {
        byte[] decodedBytes = Base64.decode(base64Encoded, Base64.DEFAULT);
        byte[] xorDecoded = xor(decodedBytes);
        return new String(xorDecoded, StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data) {
        byte[] xored = new byte[data.length];
        for (int i = 0; i < data.length; i++) {

            xored[i] = (byte)(data[i] ^ 0xff);
        }
        return xored;
    }
}
