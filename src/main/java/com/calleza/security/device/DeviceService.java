/*
 * Sends a hashed device fingerprint to a collection endpoint in the background. commitDeviceInfo
 * queues post on a single worker thread. post opens a POST connection and writes the body built by
 * getDeviceInfo, which hashes the JSON gathered by getDevInfoJson with DeviceUtils.getSHA256.
 * IOExceptions and gathering failures are dropped, so callers get neither a result nor an error.
 */
package com.calleza.security.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.calleza.security.SecuritySuiteSDK;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * [中文名称] 设备服务
 */
public class DeviceService {

    /**
     * 接口地址
     */
    private static final String SKD_DEVINFO_SVRURL = System.getProperty("backend.url", "https://audit.collector.example/") + "collection";

    /**
     * The value is in milliseconds and applies separately to connecting and to reading, so one
     * request can wait about 20 seconds in all.
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    /**
     * One shared thread runs every queued upload in submission order, off the caller's thread.
     */
    private static final ExecutorService BACK_SVR = Executors.newSingleThreadExecutor();

    /**
     * Returns null for a null context, or when any exception is thrown while reading device
     * properties (for example a missing ActivityManager). getDeviceInfo treats both cases as
     * nothing to send.
     */
    private JSONObject getDevInfoJson(final Context context) throws JSONException {
        if (context == null) {
            return null;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("VERSION", SecuritySuiteSDK.getInstance().getSdkVersion());
            content.put("PRODUCT", "SVKD");
            content.put("PLATFORM", "android");
            content.put("APPID", context.getPackageName());
            content.put("BOARD", Build.BOARD);
            content.put("BRAND", Build.BRAND);
            content.put("DEVICE", Build.DEVICE);
            content.put("DISPLAY", Build.DISPLAY);
            content.put("FINGERPRINT", Build.FINGERPRINT);
            content.put("HARDWARE", Build.HARDWARE);
            content.put("MANUFACTURER", Build.MANUFACTURER);
            content.put("MODEL", Build.MODEL);
            content.put("PRODUCT", Build.PRODUCT);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            content.put("DENSITY", "" + metrics.density);
            // Only the area is kept; for example, 1080 by 2400 gives "2592000". The int product is
            // computed before it is turned into text.
            content.put("TOTAL_PIXELS", "" + (metrics.widthPixels * metrics.heightPixels));

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            content.put("ANDROID_ID", androidId);
            content.put("CPU_COUNT", "" + Runtime.getRuntime().availableProcessors());
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            content.put("TOTAL_MEM", "" + memInfo.totalMem);
        } catch (Exception e) {
            return null;
        }
        return content;
    }

    /**
     * Only the SHA-256 hex of the gathered JSON is sent, not the fields themselves. Returns null
     * on JSONException or when no device info could be gathered.
     */
    private byte[] getDeviceInfo(final Context context) {
        try {
            JSONObject body = new JSONObject();
            JSONObject devInfo = getDevInfoJson(context);
            if (devInfo == null) {
                return null;
            }
            String hash = DeviceUtils.getSHA256(devInfo.toString());
            body.put("code", "1");
            body.put("hash", hash);
            body.put("platform", "1");
            // The body holds only ASCII (fixed values and a lowercase hex hash), so the default
            // charset used by getBytes does not change the bytes.
            return body.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void post(final Context context) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(SKD_DEVINFO_SVRURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(DEFAULT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Zero asks HttpURLConnection for its default chunk size, so the body is streamed
            // without a Content-Length header.
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            // The body is built after connecting. When it is null, nothing is written and the
            // connection is simply dropped in finally.
            byte[] body = getDeviceInfo(context);
            if (body != null) {
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            // 上报失败时忽略
        } finally {
            // The response is never read, and disconnect here runs on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void commitDeviceInfo(final Context context) {
        // submit stores any runtime exception in a Future that is discarded, so such failures
        // vanish. The Context stays referenced until the task runs.
        BACK_SVR.submit(() -> {
            post(context);
        });
    }
}
