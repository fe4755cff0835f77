/*
 * Tests CommonOpenApi against local servers: a TSP token exchange stores an access and a refresh
 * token, TokenRefresher replaces the access token or, for an unknown refresh token, clears it and
 * reports a relogin, and requestCert sends a CSR to a MockWebServer acting as PKI and imports the
 * signed HTTPS certificate into the iWall cipher engine. setUp points the "backend.url" system
 * property at a fresh backend and resets the static API instance and the refresher's flag, so no
 * test inherits another's state; tearDown restores the property.
 */
package jalnovia.bllif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calleza.security.SecuritySuiteSDK;
import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.entity.LoginResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.CertType;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.network.token.TokenRefresher;
import backend.BackendServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The common open API: TSP tokens from the auth server, and the HTTPS certificate from the PKI. */
@RunWith(RobolectricTestRunner.class)
public class CommonOpenImplTest {
    /**
     * Started from the JSON data file before each test and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * The property's value before setUp, or null when it was unset, so tearDown can put it back
     * exactly.
     */
    private String oldBackendUrl;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        oldBackendUrl = System.getProperty("backend.url");
        backend = BackendServer.start("stubs/backend/data.json");
        System.setProperty("backend.url", backend.url());
        // Drops the static instance left by an earlier test, which would still carry that test's
        // tokens.
        CommonOpenApi.commonOpenAPi = null;
        // Resets the refresher's shared flag so each test starts with no refresh marked as
        // running.
        TokenRefresher.Single.refreshing = false;
    }

    @After
    public void tearDown() {
        backend.stop();
        // An unset property is cleared, not set to a value, so later tests see it as before.
        if (oldBackendUrl == null) {
            System.clearProperty("backend.url");
        } else {
            System.setProperty("backend.url", oldBackendUrl);
        }
    }

    @Test
    public void exchangesATokenAndRefreshesIt() throws Exception {
        CommonOpenApi api = CommonOpenApi.initComOpenAPI(app, "app-1", "licence-1");

        // blockingFirst waits for the first emitted result, so the assertions below run after the
        // exchange has finished.
        BaseResult<LoginResponse> login = api.exchangeTspToken("lid", "lid-access-token").blockingFirst();

        // 1000 is the success code, the same one the PKI answer below uses.
        assertEquals(1000, login.getCode());
        String accessToken = login.getData().getAccessToken();
        String refreshToken = login.getData().getRefreshToken();
        assertEquals(accessToken, api.getToken(""));
        assertEquals(refreshToken, api.getRefreshToken(""));

        List<String> told = new ArrayList<>();
        boolean[] retried = {false};
        // The callbacks record what the refresher does: the Runnable marks that the request would
        // be retried and told collects each action name it reports.
        TokenRefresher.Single.refresh(refreshToken, "/any", () -> retried[0] = true, told::add);

        assertEquals(List.of("update_token"), told);
        assertTrue(retried[0]);
        // The backend issued a new access token with its "at-" prefix, while the refresh token
        // stays the same.
        assertNotEquals(accessToken, api.getToken(""));
        assertTrue(api.getToken("").startsWith("at-"));
        assertEquals(refreshToken, api.getRefreshToken(""));
    }

    @Test
    public void anUnknownRefreshTokenClearsTheTokenAndAsksForALogin() {
        CommonOpenApi api = CommonOpenApi.initComOpenAPI(app, "app-1", "licence-1");
        api.setToken("at-old");
        List<String> told = new ArrayList<>();
        boolean[] retried = {false};

        // The backend's data holds no "rt-nobody", so the refresh is refused.
        TokenRefresher.Single.refresh("rt-nobody", "/any", () -> retried[0] = true, told::add);

        // A refusal reports only "action_relogin", never retries, and leaves the access token
        // empty.
        assertEquals(List.of("action_relogin"), told);
        assertEquals(false, retried[0]);
        assertEquals("", api.getToken("x"));
    }

    @Test
    public void requestsTheHttpsCertificateAndImportsIt() throws Exception {
        CommonOpenApi api = CommonOpenApi.initComOpenAPI(app, "app-1", "licence-1");
        // behind the licence: the suite set up as iWall does once a licence is accepted
        SecuritySuiteSDK.getInstance().initSDK(app, new File(app.getFilesDir(), "suite").getPath(), "device-1");

        // A fresh P-256 key pair serves as the test PKI's CA key, signing whatever CSR arrives.
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair ca = g.generateKeyPair();
        // Keeps the JSON body of the certificate request so the assertions can check its fields
        // afterwards.
        AtomicReference<JsonObject> asked = new AtomicReference<>();
        MockWebServer pki = new MockWebServer();
        pki.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the certificate path is served; any other request gets 404.
                if (!request.getPath().equals("/auth/cert/file")) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                    asked.set(body);
                    PKCS10CertificationRequest csr = (PKCS10CertificationRequest)
                            new PEMParser(new StringReader(body.get("csr").getAsString())).readObject();
                    // The certificate takes the CSR's subject and public key, issuer "CN=Test
                    // PKI", a fixed serial, and is valid for 86_400_000 ms, that is 24 hours,
                    // signed with SHA256withECDSA by the CA key.
                    X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new X509v3CertificateBuilder(
                            new X500Name("CN=Test PKI"), BigInteger.valueOf(7), new Date(),
                            new Date(System.currentTimeMillis() + 86_400_000L), csr.getSubject(), csr.getSubjectPublicKeyInfo())
                            .build(new JcaContentSignerBuilder("SHA256withECDSA").build(ca.getPrivate())));
                    StringWriter pem = new StringWriter();
                    try (JcaPEMWriter w = new JcaPEMWriter(pem)) {
                        w.writeObject(cert);
                    }
                    // The answer uses the same envelope as the backend: code 1000, a message, and
                    // data.cert holding the PEM text.
                    JsonObject data = new JsonObject();
                    data.addProperty("cert", pem.toString());
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 1000);
                    answer.addProperty("message", "success");
                    answer.add("data", data);
                    return new MockResponse().setBody(answer.toString());
                } catch (Exception e) {
                    // A parse or signing error answers 500 rather than throwing inside the
                    // dispatcher, so the test fails on the reported result.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        pki.start();
        // Switched after the API was built; the certificate request still reaches the PKI server,
        // as the recorded body shows.
        System.setProperty("backend.url", pki.url("/").toString());
        try {
            AtomicReference<String> result = new AtomicReference<>();
            ((CommonOpenImpl) api).requestCert("lid", "code-1", "", "check-1", CertType.HTTPS, "user-1",
                    (code, message) -> result.set(code + " " + message));

            // The result arrives through a callback, so the loop runs tasks posted to
            // Robolectric's main looper and yields to other threads until a result is set or 30
            // seconds pass.
            long deadline = System.currentTimeMillis() + 30_000;
            while (result.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }

            assertEquals("1000 Cert Deploy Success", result.get());
            assertEquals("check-1", asked.get().get("checkCode").getAsString());
            // The request carries the check code and the engine's 32-length device ID with "1" in
            // front.
            assertEquals("1" + CipherEngine.newInstance(2).getDeviceID(32), asked.get().get("deviceId").getAsString());
            // The engine now holds an HTTPS certificate for "user-1", and the API records that
            // user as its third user id.
            assertTrue(CipherEngine.newInstance(2).isCertExist(CertType.HTTPS, "user-1"));
            assertEquals("user-1", api.getThirdUserid());
            // The exported bytes parse as X.509, and the public key in them matches the key the
            // engine reports for the same certificate.
            X509Certificate imported = (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(CipherEngine.newInstance(2).exportCert(CertType.HTTPS, "user-1")));
            assertNotNull(imported);
            assertArrayEquals(imported.getPublicKey().getEncoded(), CipherEngine.newInstance(2).getPubKey(CertType.HTTPS, "user-1"));
        } finally {
            // Runs even when an assertion fails, so the PKI server never outlives the test.
            pki.shutdown();
        }
    }
}
