/*
 * Returns the lowercase 32-character hex MD5 digest of a string's UTF-8 bytes, or null for null
 * input.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * Gets MD5 String for URL.
     *
     * @param url URL string.
     * @return the MD5 String.
     */
    public static String md5(String url) {
        if (null == url) {
            return null;
        }
        StringBuilder md5Str = new StringBuilder();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        assert null != md;
        byte[] b = md.digest();

        int i;
        for (byte value : b) {
            // Converts the signed byte to 0..255 and pads one-digit values with a zero. Byte -6
            // becomes 250 and "fa", and byte 5 becomes "05".
            i = value;
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                md5Str.append(0);
            }
            md5Str.append(Integer.toHexString(i));
        }
        return md5Str.toString();
    }

}
