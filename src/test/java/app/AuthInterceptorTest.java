/*
 * Checks what AuthInterceptor does to an outgoing POST by capturing the request it passes down an
 * OkHttp chain. send sets GarnodexManager.sApp and UrlConfig.sOpenApiData, runs one call and
 * returns the rewritten request. Each test then checks one effect: the client id and MAC header,
 * number typing, log contents, or the AES-GCM field format.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.crypto.AesGcmCipher;

import com.garnodex.sdk.GarnodexManager;
import com.garnodex.sdk.OpenApiData;
import com.garnodex.sdk.api.UrlConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The used-car API's requests: signed with a MAC header, the client id added, fields encrypted. */
@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {

    private static Request send(String json) throws Exception {
        GarnodexManager.sApp = (Application) RuntimeEnvironment.getApplication();
        UrlConfig.sOpenApiData = new OpenApiData("app-1", "key-1", "secret-1");
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://localhost/garnodex/test/gateway/h5/config")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute();
        return sent.get();
    }

    @Test
    public void signsTheBodyWithTheMacHeader() throws Exception {
        Request request = send("{\"key\":\"storeUrl\"}");
        Buffer body = new Buffer();
        request.body().writeTo(body);
        JsonObject params = JsonParser.parseString(body.readUtf8()).getAsJsonObject();
        assertEquals("app-1", params.get("clientId").getAsString());
        assertEquals("storeUrl", params.get("key").getAsString());

        // The expected signature is rebuilt from the body as received and re-serialized by Gson,
        // so the check holds only if the interceptor signs that same compact text. Sorting the
        // characters makes the order of the keys irrelevant.
        char[] chars = params.toString().toCharArray();
        Arrays.sort(chars);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret-1".getBytes(), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // the signed text: "", the method, the path without "/gateway", the sorted characters,
        // each followed by the two characters backslash and n
        for (byte b : mac.doFinal(("\\nPOST\\n/garnodex/test/h5/config\\n" + new String(chars) + "\\n").getBytes())) {
            // Each MAC byte becomes two upper-case hex digits, so the byte 10 gives 0A.
            hex.append(String.format("%02X", b));
        }
        assertEquals("MAC id=key-1,access_token=,nonce=,mac=" + hex, request.header("Authorization"));
        assertTrue(request.header("User-Agent").startsWith("outApp_Android_"));
    }

    @Test
    public void sendsAnIntegerFieldAsAnInteger() throws Exception {
        Buffer body = new Buffer();
        send("{\"pageNum\":2}").body().writeTo(body);
        // Gson prints a JSON number 2 as 2, a string "2" with its quotes, and 2.0 as 2.0, so this
        // passes only if the field stays an integer.
        assertEquals("2", JsonParser.parseString(body.readUtf8()).getAsJsonObject().get("pageNum").toString());
    }

    @Test
    public void keepsThePhoneNumberOutOfTheLog() throws Exception {
        // Clearing the log first limits the check to messages written during this send.
        ShadowLog.clear();
        try {
            send("{\"phone\":\"13800000000\"}");
        } catch (RuntimeException e) {
            // the field's encryption may fail; the log is what is checked here
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every logged message, whatever its tag or level, must lack the number.
            assertFalse(item.msg, item.msg.contains("13800000000"));
        }
    }

    @Test
    public void encryptsAFieldWithAesGcm() throws Exception {
        // The 32-byte key selects AES-256, and the IV is 12 bytes, matching the GCM spec with a
        // 128-bit tag used to decrypt below.
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = "iv-12-bytes!".getBytes(StandardCharsets.UTF_8);
        String sealed = AesGcmCipher.aesGcmEncrypt(key, iv, "13800000000");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // The standard JCE cipher expects the ciphertext with its tag appended. Decoding the
        // Base64 and decrypting therefore proves that aesGcmEncrypt's output has that layout.
        assertEquals("13800000000", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
    }
}
