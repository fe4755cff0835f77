/*
 * Standard Base64 with '+', '/' and '=' padding. A static initializer builds the 64-character
 * alphabet and a reverse lookup table, and encode packs each group of up to three bytes into four
 * characters.
 */
package app.crypto;

import java.util.Arrays;

public final class Base64Encoder {

    private static final char[] ALPHABET;

    private static final byte[] decodeTable;

    static {
        ALPHABET = new char[64];
        char c = 0;
        for (char ch = 'A'; ch <= 'Z'; ch = (char) (ch + 1)) {
            ALPHABET[c++] = ch;
        }
        for (char ch = 'a'; ch <= 'z'; ch = (char) (ch + 1)) {
            ALPHABET[c++] = ch;
        }
        for (char ch = '0'; ch <= '9'; ch = (char) (ch + 1)) {
            ALPHABET[c++] = ch;
        }
        ALPHABET[c++] = '+';
        ALPHABET[c] = '/';

        // The reverse table is indexed by character code, with -1 marking characters outside the
        // alphabet. Every alphabet character is below 128, so each one fits.
        decodeTable = new byte[128];
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < 64; i++) {
            decodeTable[ALPHABET[i]] = (byte) i;
        }
    }

    /**
     * Encode bytes to Base64 String.
     *
     * @param arrB byte array.
     */
    public static String encodeToString(byte[] arrB) {
        char[] charArray = encode(arrB, arrB.length);
        return new String(charArray);
    }

    /**
     * Encode bytes to Base64 char array.
     *
     * @param arrB         byte array.
     * @param arrBLenReal  array's real length to encode.
     */
    public static char[] encode(final byte[] arrB, final int arrBLenReal) {

        // charsLenReal counts the characters that carry data, and charsLenRound the padded length.
        // For 4 bytes they are 6 and 8, so the last two slots of the second group become '='.
        // Empty input yields an empty array.
        int charsLenReal = (arrBLenReal * 4 + 2) / 3;
        int charsLenRound = (arrBLenReal + 2) / 3 * 4;
        char[] charArray = new char[charsLenRound];

        int arrBIx = 0;
        int charsIx = 0;
        while (arrBIx < arrBLenReal) {
            int b0 = arrB[arrBIx++] & 0xff;
            // Missing trailing bytes read as 0 so the bit splitting below still works. The padding
            // checks decide whether their characters are written.
            int b1 = (arrBIx < arrBLenReal) ? (arrB[arrBIx++] & 0xff) : 0;
            int b2 = (arrBIx < arrBLenReal) ? (arrB[arrBIx++] & 0xff) : 0;

            int cIdx0 = b0 >>> 2;
            int cIdx1 = ((b0 & 0x03) << 4) | (b1 >>> 4);
            int cIdx2 = ((b1 & 0x0f) << 2) | (b2 >>> 6);
            int cIdx3 = b2 & 0x3f;

            charArray[charsIx++] = ALPHABET[cIdx0];
            charArray[charsIx++] = ALPHABET[cIdx1];
            charArray[charsIx] = (charsIx < charsLenReal) ? ALPHABET[cIdx2] : '=';
            charsIx++;
            charArray[charsIx] = (charsIx < charsLenReal) ? ALPHABET[cIdx3] : '=';
            charsIx++;
        }
        return charArray;
    }

}
