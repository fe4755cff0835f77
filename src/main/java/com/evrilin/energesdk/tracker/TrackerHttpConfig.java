/*
 * Configures how tracking reports are sent, through methods the tracker library calls. It provides
 * an OkHttp client, a collection URL chosen from a system property or the current HTTP
 * environment, and a header map. Each ReportData is serialized to JSON with fastjson. The header
 * map is a single shared instance that starts empty.
 */
package com.evrilin.energesdk.tracker;

import com.alibaba.fastjson.JSON;
import com.evrilin.library.tracker.Tracker;
import com.evrilin.library.tracker.runtime.ReportData;
import com.evrilin.module.http.common.HttpManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TrackerHttpConfig implements Tracker.HttpConfig {

    final String API = "evrilin-data-collect/accept/buried/point";
    final HashMap<String, String> HEADERS = new HashMap<>();

    @Override
    public OkHttpClient client() {
        // A new client is built on every call, so nothing is shared between calls unless the
        // caller keeps the instance; all three timeouts are 20 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        return builder.build();
    }

    @Override
    public String url() {
        // The setting backend.url, where given, is the gateway of every environment.
        String backend = System.getProperty("backend.url");
        if (backend != null) return backend + API;
        // Any environment value other than RELEASE, PRE and PROD falls through to the dev gateway.
        switch (HttpManager.INSTANCE.environment()) {
            case RELEASE:
                return "https://gateway-release.example/" + API;
            case PRE:
                return "https://gateway-pre.example/" + API;
            case PROD:
                return "https://gateway-prod.example/" + API;
            default:
                return "https://gateway-dev.example/" + API;
        }
    }

    @Override
    public HashMap<String, String> headers() {
        return HEADERS;
    }

    @Override
    public String toJson(ReportData data) {
        String json;
        try {
            json = JSON.toJSONString(data);
        } catch (Exception e) {
            // A serialization failure gives an empty string instead of an exception, so the caller
            // never has to catch here.
            json = "";
        }
        return json;
    }
}
