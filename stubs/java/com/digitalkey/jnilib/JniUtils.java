/*
 * Stand-in for JniUtils, the digital key SDK's native library (libjniutils), which does not load on
 * the JVM. The native code hides the SDKs' secrets and endpoints. This one holds none of them: a
 * secret answers an opaque stand-in value made from its name (no key is decoded or made up), an
 * endpoint answers the backend stand-in under the setting "backend.url". Only the members that
 * the app calls are here.
 */
package com.digitalkey.jnilib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JniUtils {
    private static final JniUtils INSTANCE = new JniUtils();

    public static JniUtils getInstance() {
        return INSTANCE;
    }

    private static String backend() {
        String url = System.getProperty("backend.url", "http://localhost/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** An opaque value standing for the hidden secret of that name. */
    private static String opaque(String name) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("standin");
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAccesskeyId() {
        return opaque("accesskeyId");
    }

    public String getAccesskeySecret() {
        return opaque("accesskeySecret");
    }

    public String getAppSecretKey() {
        return opaque("appSecretKey");
    }

    public String getBleAuthKey() {
        return opaque("bleAuthKey");
    }

    public String getTspPublicKey() {
        return opaque("tspPublicKey");
    }

    public String getAlEndpoint() {
        return backend() + "sls";
    }

    public String getAlLogstore() {
        return "dk-log";
    }

    public String getAlProjectname() {
        return "pickup";
    }

    public String getDefaultEnvType() {
        return "PRODUCT";
    }

    public String getCNBaseUrl() {
        return backend();
    }

    public String getCNHttpsUrl() {
        return backend();
    }

    public String getEUBaseUrl() {
        return backend();
    }

    public String getEUHttpsUrl() {
        return backend();
    }
}
