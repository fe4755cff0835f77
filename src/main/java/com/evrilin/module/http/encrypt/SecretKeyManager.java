package com.evrilin.module.http.encrypt;

import android.text.TextUtils;

import com.evrilin.module.http.config.HttpLogger;
import com.evrilin.module.http.interceptor.CommonOkHttpLogInterceptor;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide holder of the secret key that @Encrypt requests use, of its version (raised by each
 * successful refresh) and of the server's encryption switch.
 */
public class SecretKeyManager {

    public static final String TAG = "SecretKeyManager";
    public static final String HTTP_SECRET_KEY = "http_secret_key";
    /**
     * Held while a refresh is decided, so that of the requests told at once that the key expired
     * only the first refreshes it.
     */
    public static final Object REFRESH_LOCK = new Object();

    private static final SecretKeyManager sManager = new SecretKeyManager();

    public static SecretKeyManager getInstance() {
        return sManager;
    }

    /**
     * Takes the config and the key saved by an earlier run.
     */
    public static void init(Config config) {
        sManager.mConfig = config;
        sManager.mSecretKey = config.restoreSecretKey();
    }

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new CommonOkHttpLogInterceptor())
            .build();
    private final SecureRandom mRandom = new SecureRandom();
    private volatile Config mConfig;
    private volatile String mSecretKey;
    private volatile boolean mOpen = true;
    private volatile int mSecretKeyVersion;

    private SecretKeyManager() {
    }

    public boolean isSupportEnvironment() {
        return mConfig != null && mConfig.isSupportEnvironment();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    /**
     * The xPatternSize header: a random number whose parity tells the server whether the body is
     * encrypted (odd) or not (even).
     */
    public String randomXPatterSize(boolean open) {
        return String.valueOf(mRandom.nextInt(500) * 2 + (open ? 1 : 0));
    }

    public String getEncryptKey() {
        return mSecretKey == null ? "" : mSecretKey;
    }

    public String getDecryptKey() {
        return mSecretKey == null ? "" : mSecretKey;
    }

    public int getSecretKeyVersion() {
        return mSecretKeyVersion;
    }

    public boolean isSecretValid() {
        return !TextUtils.isEmpty(mSecretKey);
    }

    /**
     * Fetches a new key and blocks until it is there. The old key is dropped first, so after a
     * failed refresh no key is valid and the request is not sent again.
     */
    public synchronized void refreshSecretKeySync() {
        mSecretKey = null;
        Config config = mConfig;
        if (config == null) return;
        try {
            Request.Builder builder = new Request.Builder().url(config.getRefreshUrl()).get();
            Map<String, String> headers = config.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            try (Response response = mClient.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                JSONObject json = new JSONObject(response.body().string());
                String key = json.optString("data");
                if (json.optBoolean("success") && !TextUtils.isEmpty(key)) {
                    mSecretKey = key;
                    config.saveSecretKey(key);
                    mSecretKeyVersion++;
                    HttpLogger.d(TAG, "secret key refreshed, version: " + mSecretKeyVersion);
                }
            }
        } catch (Exception e) {
            HttpLogger.e(TAG, "secret key refresh failed: " + e.getMessage());
        }
    }

    public interface Config {

        String getRefreshUrl();

        Map<String, String> getHeaders();

        void saveSecretKey(String secretKey);

        String restoreSecretKey();

        boolean isSupportEnvironment();
    }
}
