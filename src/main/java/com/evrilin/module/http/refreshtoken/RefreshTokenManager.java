/*
 * A process-wide singleton that holds the access token, a version counter and the refresh state,
 * configured by the app through setRefreshConfig. Both refresh paths POST the refresh token to the
 * configured URL and parse "data" into a "type token" string. Each then bumps the version and
 * notifies. refreshTokenSync runs under the manager's monitor on the caller's thread, while
 * refreshTokenAsync enqueues the call. Interceptor threads that meet a running async refresh wait
 * on the same monitor through lock. unlock clears both flags and wakes them. Every failure goes to
 * notifyGoLogin, throttled to once a second, which clears the token and posts onGoLogin to the
 * main thread.
 */
package com.evrilin.module.http.refreshtoken;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evrilin.module.http.config.HttpLogger;
import com.evrilin.module.http.interceptor.CommonOkHttpLogInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RefreshTokenManager {

    public static String TAG = "RefreshTokenManager";

    private static final RefreshTokenManager sManager = new RefreshTokenManager();

    public static RefreshTokenManager getInstance() {
        return sManager;
    }

    private Handler mHandler;
    private Config mRefreshConfig;
    private OkHttpClient mClient;
    private List<RefreshCallback> mRefreshCallbackList;
    /**
     * Incremented once per successful refresh; the interceptor compares it against a value read
     * before its request.
     */
    private volatile int mTokenVersion = 0;
    /**
     * The two refresh flags are both cleared by unlock; mLocked records that a thread is waiting
     * in lock so unlock knows to notify.
     */
    private volatile boolean isRefreshingTokenSync, isRefreshingTokenAsync, mLocked;
    private volatile String mCurrentToken;

    private RefreshTokenManager() {
        mClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonOkHttpLogInterceptor())
                .build();
        mHandler = new Handler(Looper.getMainLooper());
        mRefreshCallbackList = new ArrayList<>();
    }

    /**
     * Last accepted times for the two one-second throttles below.
     */
    private long mLastRefreshTime, mLastLoginTime;
    private static final long REFRESH_TIME_LIMIT = 1000;
    private static final long LOGIN_TIME_LIMIT = 1000;

    /**
     * Returns true to suppress when within LOGIN_TIME_LIMIT of the last accepted call, and moves
     * the timestamp only on acceptance, e.g. calls at 0, 500 and 1200 ms give accepted,
     * suppressed, accepted.
     */
    private boolean isLoginTimeLimit() {
        long timeInMillis = System.currentTimeMillis();
        if (timeInMillis - mLastLoginTime < LOGIN_TIME_LIMIT) {
            return true;
        }

        mLastLoginTime = timeInMillis;
        return false;
    }

    private boolean isRefreshTimeLimit() {
        long timeInMillis = System.currentTimeMillis();
        if (timeInMillis - mLastRefreshTime < REFRESH_TIME_LIMIT) {
            return true;
        }

        mLastRefreshTime = timeInMillis;
        return false;
    }

    /**
     * Null, set while a refresh runs, is reported as "" so callers never see null.
     */
    public synchronized String getCurrentToken() {
        return mCurrentToken == null ? "" : mCurrentToken;
    }

    public synchronized void setCurrentToken(String mCurrentToken) {
        this.mCurrentToken = mCurrentToken;
    }

    public synchronized void clearCurrentToken() {
        this.mCurrentToken = "";
    }

    public synchronized int getTokenVersion() {
        return mTokenVersion;
    }

    public synchronized boolean isRefreshingTokenAsync() {
        return isRefreshingTokenAsync;
    }

    /**
     * The method is synchronized on the manager, the same monitor the interceptor holds, so a
     * nested call from there re-enters. It needs a config set, since buildRequest reads it.
     * Nulling the token first makes getCurrentToken return "" until the refresh ends.
     */
    public synchronized void refreshTokenSync() {
        isRefreshingTokenSync = true;
        mCurrentToken = null;
        Request request = buildRequest("sync");

        try {
            Response response = mClient.newCall(request).execute();

            if (response.isSuccessful()) {

                JSONObject json = new JSONObject(response.body().string());
                boolean success = json.getBoolean("success");

                if (success) {
                    JSONObject data = json.getJSONObject("data");
                    // The camelCase pair is used only when both keys exist, otherwise the
                    // snake_case keys. A missing key throws JSONException, which is caught and
                    // turned into a login request.
                    if (data.has("tokenType") && data.has("accessToken")) {
                        setCurrentToken(data.getString("tokenType") + " " + data.getString("accessToken"));
                    } else {
                        setCurrentToken(data.getString("token_type") + " " + data.getString("access_token"));
                    }

                    HttpLogger.d(RefreshTokenManager.TAG, "refresh sync success");
                    updateVersion();
                    notifyOnRefreshed(data.toString());

                } else {
                    notifyGoLogin();
                }

            } else {
                notifyGoLogin();
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifyGoLogin();
        } finally {
            // Unlocking in finally wakes waiting threads whatever the outcome.
            unlock("sync");
        }
    }

    /**
     * Not synchronized. It returns early with no config, while a sync refresh runs, or within one
     * second of the last accepted attempt.
     */
    public void refreshTokenAsync() {

        if (mRefreshConfig == null) return;

        if (isRefreshingTokenSync) {
            HttpLogger.d(RefreshTokenManager.TAG, "refresh async wait");
            return;
        }

        if (isRefreshTimeLimit()) {
            HttpLogger.d(RefreshTokenManager.TAG, "refresh async limited");
            return;
        }

        isRefreshingTokenAsync = true;
        mCurrentToken = null;

        HttpLogger.d(RefreshTokenManager.TAG, "refresh async coming...");

        // With the channel flag set, onGoLogin is called directly on this thread instead of
        // sending a refresh request.
        if (mRefreshConfig.getChannel()) {
            mRefreshConfig.onGoLogin();
            return;
        }

        Request request = buildRequest("async");
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Waiters are released before login is requested.
                unlock("async");
                notifyGoLogin();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {

                        JSONObject json = new JSONObject(response.body().string());
                        boolean success = json.getBoolean("success");

                        if (success) {
                            JSONObject data = json.getJSONObject("data");

                            if (data.has("tokenType") && data.has("accessToken")) {
                                String token = data.getString("tokenType") + " " + data.getString("accessToken");
                                setCurrentToken(token);
                            } else {
                                String token = data.getString("token_type") + " " + data.getString("access_token");
                                setCurrentToken(token);
                            }

                            HttpLogger.d(RefreshTokenManager.TAG, "refresh async success");
                            updateVersion();
                            notifyOnRefreshed(data.toString());

                        } else {
                            notifyGoLogin();
                        }

                    } else {
                        notifyGoLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    notifyGoLogin();
                } finally {
                    unlock("async");
                }
            }
        });
    }

    /**
     * Config headers are applied with header(), so each replaces any earlier value of the same
     * name. The body is JSON holding the refresh token and the type, "sync" or "async".
     */
    private Request buildRequest(String type) {
        Map<String, String> headers = mRefreshConfig.getHeaders();

        Request.Builder builder = new Request.Builder()
                .url(getRefreshUrl());

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("refreshToken", getRefreshToken());
        params.put("type", type);
        String content = JSON.toJSONString(params);

        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content));

        return builder.build();
    }

    public synchronized void updateVersion() {
        ++mTokenVersion;
        HttpLogger.d(RefreshTokenManager.TAG, "token version + 1");
    }

    /**
     * wait releases the monitor, even when re-entered from the interceptor's synchronized block,
     * so unlock can run. An interrupt just ends the wait.
     */
    synchronized void lock(String tag) {
        mLocked = true;
        try {
            HttpLogger.d(RefreshTokenManager.TAG, tag + ": lock");
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags are cleared every time, but notifyAll runs only when a thread marked itself
     * waiting.
     */
    public synchronized void unlock(String tag) {
        isRefreshingTokenSync = false;
        isRefreshingTokenAsync = false;

        if (mLocked) {
            mLocked = false;
            try {
                HttpLogger.d(RefreshTokenManager.TAG, tag + " unlock");
                notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onRefreshed runs on the refreshing thread, while registered callbacks run later on the main
     * thread.
     */
    synchronized void notifyOnRefreshed(final String data) {
        mRefreshConfig.onRefreshed(data);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifySuccessByRefresh(data);
            }
        });
    }

    /**
     * When the throttle accepts, the token is cleared at once and onGoLogin is posted to the main
     * looper.
     */
    void notifyGoLogin() {

        if (isLoginTimeLimit()) {
            HttpLogger.d(RefreshTokenManager.TAG, "refresh login limited");
            return;
        }

        clearCurrentToken();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshConfig.onGoLogin();
            }
        });
    }

    public boolean isZeekr() {
        return mRefreshConfig.getChannel();
    }

    /**
     * Called on the main thread when the refresh path posts it, walking callbacks in registration
     * order.
     */
    public void notifySuccessByRefresh(String data) {
        for (RefreshCallback callback : mRefreshCallbackList) {
            callback.onSuccessByRefresh(data);
        }
    }

    public void notifySuccessByLogin() {
        for (RefreshCallback callback : mRefreshCallbackList) {
            callback.onSuccessByLogin();
        }
    }

    public void setRefreshConfig(Config config) {
        mRefreshConfig = config;
    }

    public synchronized String getRefreshToken() {
        return mRefreshConfig.getRefreshToken();
    }

    String getRefreshUrl() {
        return mRefreshConfig.getRefreshUrl();
    }

    public boolean isSupport() {
        return mRefreshConfig != null;
    }

    /**
     * A callback already in the list by equals is not added again.
     */
    public void registerRefreshCallback(RefreshCallback callback) {
        if (!mRefreshCallbackList.contains(callback))
            mRefreshCallbackList.add(callback);
    }

    public void unregisterRefreshCallback(RefreshCallback callback) {
        mRefreshCallbackList.remove(callback);
    }

    public String getToken() {
        return mRefreshConfig.getToken();
    }

    public interface RefreshCallback {
        void onSuccessByRefresh(String data);

        void onSuccessByLogin();
    }

    /**
     * getChannel selects the path that skips refreshing and goes straight to login.
     */
    public interface Config {
        boolean getChannel();

        Map<String, String> getHeaders();

        String getToken();

        String getRefreshToken();

        String getRefreshUrl();

        void onGoLogin();

        void onRefreshed(String tokens);
    }
}
