/*
 * Registers the GeeGuard SDK with an app id and report URL, then asks it for a receipt on a
 * background timer and keeps the latest token for callers. getGeeToken returns the empty string
 * until init has run and the first receipt has come back. Each call to init disposes the previous
 * timer subscription before registering again, so repeated calls leave a single timer running. The
 * token field is volatile because the receipt callback writes it while callers may read it from
 * another thread.
 */
package com.jallaza.aliyun.security;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.jallaza.core.common.protect.LDPProtect;
import com.geetest.core.GeeGuard;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@LDPProtect
public class SecuritySdkInitializer {

    private final String TAG = "SecurityManager";

    public String getGeeToken() {
        return geeToken;
    }

    /**
     * Starts empty, and a null token from the SDK is also stored as empty, so getGeeToken never
     * returns null.
     */
    private volatile String geeToken = "";

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once without explicit locking.
     */
    private static class SingletonHolder {
        private static final SecuritySdkInitializer INSTANCE = new SecuritySdkInitializer();
    }

    private SecuritySdkInitializer() {
    }

    public static SecuritySdkInitializer getInstance() {
        return SecuritySdkInitializer.SingletonHolder.INSTANCE;
    }

    public void init(Context con) {
        Log.e(TAG, "init");
        // Disposing the old subscription first keeps re-initialization from stacking a second
        // timer on the first.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        GeeGuard.register(con, getRadarId(), getServerUrl());
        interval(con);
    }

    private Disposable disposable;

    // Submits a GeeGuard receipt immediately and then every 10 minutes to refresh the token
    private void interval(Context con) {
        disposable = Observable.interval(0, 10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> {
                    Log.e(TAG, "interval startTime isMainThread:" + isMainThread());
                    // Each tick replaces the token, so a receipt with no token clears the previous
                    // value back to empty.
                    GeeGuard.submitReceipt(con, null, (integer, geeGuardReceipt) -> {
                        Log.e(TAG, "interval end isMainThread:" + isMainThread());
                        String respondedGeeToken = geeGuardReceipt.respondedGeeToken;
                        geeToken = null == respondedGeeToken ? "" : respondedGeeToken;
                    });
                });
    }

    @LDPProtect
    private String getGalaxyId() {
        return "<galaxy-app-id>";
    }

    @LDPProtect
    private String getGeelyId() {
        return "<geely-app-id>";
    }

    @LDPProtect
    private String getNormelioId() {
        return "<normelio-app-id>";
    }

    @LDPProtect
    private String getRadarId() {
        return "<radar-app-id>";
    }

    @LDPProtect
    private String getServerUrl() {
        return "https://api.example/g2/api/v1/client_report";
    }

    /**
     * Compares threads rather than loopers; it is used only for the log lines.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
