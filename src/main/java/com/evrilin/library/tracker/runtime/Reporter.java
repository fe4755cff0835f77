/*
 * Uploads tracked points over HTTP with OkHttp. reportAll wraps a list in ReportData, report wraps
 * a single point as a one-item list, and reportFile takes a saved file. Empty input is skipped;
 * anything else goes to the inner HttpProxy. HttpProxy serializes with the configured toJson or
 * reads the file, then POSTs the JSON to the configured URL with the configured headers. Calls
 * return before the upload finishes, and the optional callback hears the outcome on OkHttp's
 * callback thread.
 */
package com.evrilin.library.tracker.runtime;

import android.text.TextUtils;

import com.evrilin.library.tracker.Tracker;

import java.io.File;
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

public final class Reporter {

    private HttpProxy mHttpProxy;

    public Reporter(Tracker.HttpConfig config) {
        mHttpProxy = new HttpProxy(config);
    }

    public void report(Point point, ReportCallback callback) {
        if (point == null) {
            return;
        }
        // A single point takes the same batch path as a list of one, so the server always receives
        // a batch.
        List<Point> data = new ArrayList<>();
        data.add(point);
        reportAll(data, callback);
    }

    public void reportAll(List<Point> data, ReportCallback callback) {
        if (data == null || data.isEmpty()) {
            Tracker.getLogger().d("内存数据为空，已过滤");
            return;
        }
        String name = Thread.currentThread().getName();
        Tracker.getLogger().w("正在发起内存数据上报任务... 发起线程：" + name);
        mHttpProxy.reportAsync(new ReportData(data), callback);
    }

    public void reportFile(File file, ReportCallback callback) {
        // File.length() is 0 for a missing file as well as an empty one, so both are skipped
        // without a request or callback.
        if (file == null || file.length() == 0) {
            Tracker.getLogger().d("文件为空，已过滤");
            return;
        }
        String name = Thread.currentThread().getName();
        Tracker.getLogger().w("正在发起文件 " + file.getName() + "上报任务... 发起线程：" + name);
        mHttpProxy.reportAsync(file, callback);
    }

    /**
     * Holds the config and the OkHttp client, which is taken once at construction and reused for
     * every upload.
     */
    private final static class HttpProxy {

        private Tracker.HttpConfig mHttpConfig;
        private OkHttpClient mOkHttpClient;

        public HttpProxy(Tracker.HttpConfig config) {
            mHttpConfig = config;
            mOkHttpClient = mHttpConfig.client();
        }

        /**
         * Request.Builder.header replaces any earlier value for the same name; a null header map
         * adds no headers.
         */
        private Request buildRequest(String json) {
            Request.Builder builder = new Request.Builder();
            builder.url(mHttpConfig.url());
            HashMap<String, String> headers = mHttpConfig.headers();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
            return builder.build();
        }

        public void reportAsync(ReportData data, ReportCallback callback) {
            // A null or empty serialization stops the upload without calling either callback
            // method.
            final String log = mHttpConfig.toJson(data);
            if (TextUtils.isEmpty(log)) {
                Tracker.getLogger().d("数据为空！");
                return;
            }
            Tracker.getLogger().d("正在上报：" + log);
            mOkHttpClient.newCall(buildRequest(log)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure with no response hands the callback the same JSON string that was
                    // sent.
                    Tracker.getLogger().e("内存数据上报失败：" + log);
                    if (callback != null) {
                        callback.onFailure(log);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only the status code is used, so the body is closed first; any status
                    // outside 200–299 counts as failure.
                    response.body().close();
                    if (!response.isSuccessful()) {
                        Tracker.getLogger().e("内存数据上报失败：" + log);
                        if (callback != null) {
                            callback.onFailure(log);
                        }
                        return;
                    }
                    Tracker.getLogger().w("内存数据上报成功：" + log);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }

        public void reportAsync(File file, ReportCallback callback) {
            // Storage.read returns an empty string on any read error, so an unreadable file is
            // skipped like an empty one, with no callback.
            final String log = Storage.read(file);
            if (TextUtils.isEmpty(log)) {
                Tracker.getLogger().d("文件为空！");
                return;
            }
            Tracker.getLogger().d("正在上报：" + log);
            mOkHttpClient.newCall(buildRequest(log)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Tracker.getLogger().e("文件上报失败：" + log);
                    if (callback != null) {
                        callback.onFailure(log);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The finally block closes the body even if a callback method throws.
                    try {
                        if (!response.isSuccessful()) {
                            Tracker.getLogger().e("文件上报失败：" + log);
                            if (callback != null) {
                                callback.onFailure(log);
                            }
                            return;
                        }
                        Tracker.getLogger().w("文件上报成功：" + log);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } finally {
                        response.body().close();
                    }
                }
            });
        }
    }

}
