/*
 * Checks how BleNetApi wraps requests and unwraps responses, against a local MockWebServer. setUp
 * points the backend.url system property at the server and initialises CommonOpenApi with app id
 * car-app and SECRET. It then clears RetrofitFactory's static retrofit field and only after that
 * calls createNetAPI; tearDown restores the property. The helpers key, wrap and unwrap reproduce
 * the wrapping on the test side: an AES-128 key taken from SHA-256 of SECRET, and Base64 of a
 * 16-byte IV followed by AES/CBC ciphertext.
 */
package com.galmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.digitalkey.jnilib.JniUtils;
import com.galmevik.clif.RetrofitFactory;
import com.galmevik.model.entity.DKStatusEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The DK manager's client (BleNetApi): each request goes out with the app's id, the auth key
 * AES-wrapped under the app secret, and a signature; the server's AES-wrapped answer is unwrapped
 * before it is read.
 */
@RunWith(RobolectricTestRunner.class)
public class BleNetApiTest {
    private static final String SECRET = "car-link-test-secret";
    private MockWebServer server;
    /**
     * Holds the value backend.url had before, or null, so tearDown can either restore it or clear
     * it.
     */
    private String previousBackend;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        previousBackend = System.getProperty("backend.url");
        System.setProperty("backend.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        CommonOpenApi.initComOpenAPI(app, "car-app", "licence");
        CommonOpenApi.getInstance().setAppId("car-app");
        CommonOpenApi.getInstance().setAppSecret(SECRET);
        Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // A static field is set with a null target; emptying it means an instance kept by an
        // earlier case is not reused.
        retrofit.set(null, null);
        BleNetApi.createNetAPI(app, "car-app");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        if (previousBackend == null) {
            System.clearProperty("backend.url");
        } else {
            System.setProperty("backend.url", previousBackend);
        }
    }

    @Test
    public void theRequestIsSignedWithTheAuthKeyWrappedAndTheWrappedAnswerIsRead() throws Exception {
        // The body is wrapped, so the assertions on result pass only if the client unwraps it.
        server.enqueue(new MockResponse().setBody(wrap(
                "{\"code\":1000,\"message\":\"success\",\"data\":{\"digitalKeyId\":\"DK1\",\"phoneId\":\"P1\",\"activeStatus\":\"1\"}}")));

        // blockingFirst blocks until the call emits its first result or fails.
        BaseResult<DKStatusEntity> result = BleNetApi.getBleInstance().activeDKStatus("LSVTEST0000000001", "TEM1").blockingFirst();

        // takeRequest returns null if nothing arrives within 20 seconds, and the next assert
        // reports that.
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/api/digitalkey-manager-15/v1/activeStatus?vin=LSVTEST0000000001&temId=TEM1", request.getPath());
        assertEquals("car-app", request.getHeader("X-APP-ID"));
        // The header must decrypt, under the key derived from SECRET, to the auth key that
        // JniUtils returns.
        assertEquals(JniUtils.getInstance().getBleAuthKey(), unwrap(request.getHeader("X-AUTH-API")));
        assertNotNull(request.getHeader("X-api-signature-nonce"));
        // Only the presence of the nonce and the signature is checked, not their values.
        assertNotNull(request.getHeader("X-api-signature"));
        assertTrue(result.isSuccess());
        assertEquals("DK1", result.getData().getDigitalKeyId());
        assertEquals("1", result.getData().getActiveStatus());
    }

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8));
        // SHA-256 gives 32 bytes, and the first 16 form an AES-128 key; the key is the same on
        // every call because SECRET is fixed.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static String wrap(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Example: a 20-byte text pads to 32 bytes of ciphertext, so out is 48 bytes and its
        // NO_WRAP Base64 is 64 characters with no line breaks.
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String unwrap(String wrapped) throws Exception {
        byte[] in = Base64.decode(wrapped, Base64.NO_WRAP);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the first 16 bytes and the ciphertext is the rest, which is the layout wrap
        // produces.
        c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
        return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
