/*
 * Builds a request signature. The parameters become a string, using Gson JSON unless they already
 * are a String. Its characters are sorted, joined with the URL path, timestamp and password, and
 * signed with HMAC-SHA256 keyed by signId. The uppercase hex MAC and the path are returned
 * together.
 */
package app.crypto;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnodex.sdk.utils.Utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    public static SignResult sign(Object params, String passWord, String timeNamp, String signId, String urlPath) throws InvalidKeyException, NoSuchAlgorithmException {
        SignResult signDTO = new SignResult();
        String paramStr = "";
        if (params instanceof String) {
            paramStr += (String) params;
        } else {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            paramStr += gson.toJson(params);
        }
        Log.d("test_garnodex", "paramStr 1->" + paramStr);
        Log.d("test_garnodex", "paramStr 2->" + Utils.GSON.toJson(params));

        // 对Body中的值进行升序排序后使用参数拼接成字符串
        char[] temp = paramStr.toCharArray();
        // This sorts single characters, not key-value pairs, so the signature depends only on
        // which characters occur. Any reordering of the same JSON gives the same result.
        Arrays.sort(temp);
        String sortParams = new String(temp);
        signDTO.url = urlPath;
        // Each part is followed by a literal backslash and 'n', since the escape is doubled, not
        // by a newline.
        String outUrl = urlPath + "\\n" +
                timeNamp + "\\n" +
                passWord + "\\n" +
                sortParams + "\\n";
        Key sk = new SecretKeySpec(signId.getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        byte[] hashBytes = mac.doFinal(outUrl.getBytes());
        signDTO.mac = toHex(hashBytes).toUpperCase();
        Log.d("test_garnodex", "signDTO.mac:" + signDTO.mac);
        return signDTO;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder buff = new StringBuilder();
        for (byte aByte : bytes) {
            int val = aByte & 0xff;
            // Adding 256 forces three hex digits, and dropping the first keeps a leading zero.
            // Byte 10 gives "10a", then "0a".
            buff.append(Integer.toString(val + 256, 16).substring(1));
        }
        return buff.toString();
    }

    public static class SignResult {
        public String mac;
        public String url;
    }
}
