/*
 * Sends an @Encrypt POST through EnergyHttp to a MockWebServer and decrypts the recorded bodies
 * with AESUtil to see which key each attempt used. Each test starts a server, points HttpManager
 * at it, sets up SecretKeyManager and switches encryption on. SecretKeyManager's save and restore
 * callbacks read and write the local saved map, which begins with OLD_KEY. Answers are used in the
 * order the client asks for them, so each test's enqueue order is also the call sequence it
 * expects.
 */
package com.evrilin.module.http.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.encrypt.AESUtil;
import com.evrilin.module.http.encrypt.Encrypt;
import com.evrilin.module.http.encrypt.SecretKeyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * @Encrypt requests: the body is AES-encrypted with the secret key, the answer's data decrypted,
 * and the server's codes 10701 (key expired), 10702 (switch off) and 10703 (switch on) are acted
 * on before the request is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptOkHttpCallTest {

    private static final String OLD_KEY = "old-key-16-bytes";
    private static final String NEW_KEY = "new-key-16-bytes";

    public static class Order {
        public String orderId;
    }

    @Client(DefaultHttpFactory.class)
    public interface OrderApi {
        @Post("evrilin-charge/client/order/detail")
        @Encrypt
        DataCaller<Order> detail(@Param("orderId") String orderId);
    }

    private MockWebServer server;
    /**
     * Holds the secret key under HTTP_SECRET_KEY; the last assertion of the first test reads the
     * refreshed key from here.
     */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        HttpManager.INSTANCE.setIp(server.url("/").toString());
        saved.put(SecretKeyManager.HTTP_SECRET_KEY, OLD_KEY);
        SecretKeyManager.init(new SecretKeyManager.Config() {
            @Override
            public String getRefreshUrl() {
                // The refresh url points at the test server, so the refresh request is recorded
                // with the path "/time/dict/3".
                return HttpManager.INSTANCE.getAppHost() + "time/dict/3";
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }

            @Override
            public void saveSecretKey(String secretKey) {
                saved.put(SecretKeyManager.HTTP_SECRET_KEY, secretKey);
            }

            @Override
            public String restoreSecretKey() {
                return saved.get(SecretKeyManager.HTTP_SECRET_KEY);
            }

            @Override
            public boolean isSupportEnvironment() {
                return false;
            }
        });
        // Switched on before every test because the second test turns encryption off.
        SecretKeyManager.getInstance().setOpen(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        HttpManager.INSTANCE.setIp("");
    }

    /**
     * Builds the server's reply: success is true only for code "0", and code and data are put in
     * as given.
     */
    private static MockResponse answer(String code, Object data) {
        JSONObject body = new JSONObject();
        body.put("success", "0".equals(code));
        body.put("code", code);
        body.put("data", data);
        return new MockResponse().setBody(body.toJSONString());
    }

    /**
     * Decrypts the raw text of a recorded body with the given key.
     */
    private static String decryptedBody(RecordedRequest request, String key) throws Exception {
        return AESUtil.aesDecrypt(request.getBody().readUtf8(), key);
    }

    @Test
    public void bodyIsEncryptedAndAnExpiredKeyIsRefreshedBeforeTheRetry() throws Exception {
        // The queue is the expired-key answer 10701, then the refresh answer with NEW_KEY in data,
        // then the retry's answer with its data encrypted under NEW_KEY.
        server.enqueue(answer("10701", null));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":\"" + NEW_KEY + "\"}"));
        server.enqueue(answer("0", AESUtil.aesEncrypt("{\"orderId\":\"o-7\"}", NEW_KEY)));
        int version = SecretKeyManager.getInstance().getSecretKeyVersion();

        Order order = EnergyHttp.provide(OrderApi.class).detail("o-7").callSync().getData();

        assertEquals("o-7", order.orderId);
        RecordedRequest first = server.takeRequest();
        assertEquals("o-7", JSON.parseObject(decryptedBody(first, OLD_KEY)).getString("orderId"));
        // The encrypted request carries an odd xPatternSize, while the plain retry in the next
        // test carries an even one.
        assertEquals(1, Integer.parseInt(first.getHeader("xPatternSize")) % 2);
        assertEquals("/time/dict/3", server.takeRequest().getPath());
        assertEquals("o-7", JSON.parseObject(decryptedBody(server.takeRequest(), NEW_KEY)).getString("orderId"));
        // The refresh raises the key version by exactly one.
        assertEquals(version + 1, SecretKeyManager.getInstance().getSecretKeyVersion());
        assertEquals(NEW_KEY, saved.get(SecretKeyManager.HTTP_SECRET_KEY));
    }

    @Test
    public void serverSwitchesEncryptionOffAndOnAgain() throws Exception {
        // After 10702 the retry is sent as plain JSON, and the answer's data is a plain object
        // rather than encrypted text.
        server.enqueue(answer("10702", null));
        server.enqueue(answer("0", JSON.parseObject("{\"orderId\":\"plain\"}")));

        assertEquals("plain", EnergyHttp.provide(OrderApi.class).detail("o-1").callSync().getData().orderId);
        // The first attempt is discarded; only the retry's body is checked.
        server.takeRequest();
        RecordedRequest plain = server.takeRequest();
        assertEquals("o-1", JSON.parseObject(plain.getBody().readUtf8()).getString("orderId"));
        assertEquals(0, Integer.parseInt(plain.getHeader("xPatternSize")) % 2);
        assertFalse(SecretKeyManager.getInstance().isOpen());

        // After 10703 the retry is encrypted again with OLD_KEY, the key still held in saved.
        server.enqueue(answer("10703", null));
        server.enqueue(answer("0", AESUtil.aesEncrypt("{\"orderId\":\"secret\"}", OLD_KEY)));

        assertEquals("secret", EnergyHttp.provide(OrderApi.class).detail("o-2").callSync().getData().orderId);
        server.takeRequest();
        assertEquals("o-2", JSON.parseObject(decryptedBody(server.takeRequest(), OLD_KEY)).getString("orderId"));
        assertTrue(SecretKeyManager.getInstance().isOpen());
    }
}
