/*
 * Static helpers for the cipher engine: hex conversion in both directions, fixed-length key
 * padding, range copying and recursive file deletion. They keep no state, and the array helpers
 * return new arrays.
 */
package secure.cipher.iwall.util;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 工具辅助类
 */
public class ByteUtils {

    /**
     * 十六进制到byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();

        // Odd lengths round up and the last lone digit becomes its own byte, so "abc" gives {0xAB,
        // 0x0C}; a non-hex character makes parseInt throw NumberFormatException.
        byte[] byteOut = new byte[(len + 1) / 2];
        int i = 0;
        while (i < len) {
            String substring = hexString.substring(i, Math.min(2, len - i) + i);
            byteOut[i / 2] = (byte) Integer.parseInt(substring, 16);
            i += 2;
        }
        return byteOut;
    }

    /**
     * byte[]转十六进制
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuffer StringBuffer = new StringBuffer(bytes.length);
        String sTemp;
        for (byte aByte : bytes) {
            // Masking with 0xFF prevents sign extension and single digits get a leading zero, so
            // 0x0A yields "0A" and -1 yields "FF".
            sTemp = Integer.toHexString(0xFF & aByte);
            if (sTemp.length() < 2)
                StringBuffer.append(0);
            StringBuffer.append(sTemp.toUpperCase());
        }
        return StringBuffer.toString();
    }

    /**
     * 删除文件
     */
    public static boolean deleteRecursively(File dir) {
        // Children are deleted depth-first, and the first failure stops the walk and leaves the
        // rest in place; the directory itself is deleted only after that.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 填充n字节
     */
    public static byte[] padToLength(byte[] src, int length) {
        byte[] dst = ByteBuffer.allocate(length).array();
        // Padding uses the ASCII character '0' (0x30), not zero bytes, and a longer source is cut,
        // so {1,2} padded to 4 gives {1,2,0x30,0x30}.
        Arrays.fill(dst, (byte) '0');
        System.arraycopy(src, 0, dst, 0, src.length < length ? src.length : length);
        return dst;
    }

    /**
     * 获取指定字节长度的数据
     */
    public static byte[] copyRange(byte[] src, int offset, int length) {
        /*检查字节长度合法性*/
        if (length <= 0) {
            return null;
        }
        byte[] dst = null;
        // Returns null for a non-positive length or a null or empty src. A range past the end of
        // src yields a zero-filled array, so a 40-byte src with offset 32 and length 32 gives 32
        // zero bytes.
        if (null != src && 0 != src.length) {
            dst = new byte[length];
            if (src.length >= (offset + length)) {
                System.arraycopy(src, offset, dst, 0, length);
            }
        }
        return dst;

    }
}
