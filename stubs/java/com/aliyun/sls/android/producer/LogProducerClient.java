package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the log producer SDK's client (see LogProducerConfig). Each added log is posted on
 * a sender thread as a JSON log group to {endpoint}/logstores/{logstore}/track, with the project
 * and access key id in headers, and the callback gets the outcome.
 */
public class LogProducerClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final OkHttpClient http;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
        this.http = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutSec, TimeUnit.SECONDS)
                .readTimeout(config.sendTimeoutSec, TimeUnit.SECONDS)
                .build();
    }

    public LogProducerResult addLog(Log log) {
        if (log == null || log.contents.isEmpty()) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        sender.execute(() -> send(log));
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send(Log log) {
        byte[] body;
        try {
            JSONObject record = new JSONObject();
            for (Map.Entry<String, String> e : log.contents.entrySet()) {
                record.put(e.getKey(), e.getValue());
            }
            JSONObject group = new JSONObject();
            group.put("__topic__", config.topic);
            group.put("__logs__", new JSONArray().put(record));
            body = group.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            notify(LogProducerResult.LOG_PRODUCER_INVALID, null, e.getMessage(), 0);
            return;
        }
        Request request = new Request.Builder()
                .url(config.endpoint + "/logstores/" + config.logstore + "/track")
                .header("x-log-project", config.project)
                .header("x-log-apiversion", "0.6.0")
                .header("x-log-bodyrawsize", String.valueOf(body.length))
                .header("x-log-accesskeyid", config.accessKeyId == null ? "" : config.accessKeyId)
                .post(RequestBody.create(JSON, body))
                .build();
        try (Response response = http.newCall(request).execute()) {
            LogProducerResult result;
            if (response.isSuccessful()) {
                result = LogProducerResult.LOG_PRODUCER_OK;
            } else if (response.code() == 401 || response.code() == 403) {
                result = LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
            } else {
                result = LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
            }
            notify(result, response.header("x-log-requestid"), response.isSuccessful() ? null : response.message(), body.length);
        } catch (Exception e) {
            notify(LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR, null, e.getMessage(), body.length);
        }
    }

    private void notify(LogProducerResult result, String reqId, String message, int bytes) {
        if (callback != null) {
            callback.onCallback(result.code, reqId, message, bytes, bytes);
        }
    }
}
