// Stand-in for the Aliyun SLS log producer (a log-upload service with native code; see README,
// "Stand-ins"). Each added log is queued in memory, up to the config's packet count (older ones
// are dropped). When the endpoint is a log service on this machine (an http URL on loopback, as the
// setting "backend.url" gives), each log is also posted, on a sender thread, as a JSON log group to
// <endpoint>/logstores/<logstore>/track, and the callback gets the outcome; logs for any other
// endpoint (the real service) stay in memory.
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogProducerClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final Deque<Log> queue = new ArrayDeque<>();
    private final HttpUrl localStore;
    private OkHttpClient http;
    private ExecutorService sender;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
        HttpUrl url = config.endpoint == null ? null : HttpUrl.parse(config.endpoint);
        boolean loopback = url != null && ("localhost".equals(url.host()) || url.host().startsWith("127.") || "::1".equals(url.host()));
        this.localStore = loopback ? url : null;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        if (config.topic != null) {
            log.putContent("__topic__", config.topic);
        }
        if (config.source != null) {
            log.putContent("__source__", config.source);
        }
        queue.addLast(log);
        while (queue.size() > config.packetLogCount) {
            queue.removeFirst();
        }
        if (localStore != null) {
            if (sender == null) {
                sender = Executors.newSingleThreadExecutor();
                http = new OkHttpClient.Builder()
                        .connectTimeout(config.connectTimeoutSec, TimeUnit.SECONDS)
                        .readTimeout(config.sendTimeoutSec, TimeUnit.SECONDS)
                        .build();
            }
            sender.execute(() -> send(log));
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send(Log log) {
        byte[] body;
        try {
            JSONObject record = new JSONObject();
            for (Map.Entry<String, String> e : log.getContent().entrySet()) {
                record.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            JSONObject group = new JSONObject();
            group.put("__topic__", config.topic == null ? "" : config.topic);
            group.put("__logs__", new JSONArray().put(record));
            body = group.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            notify(LogProducerResult.LOG_PRODUCER_INVALID, null, e.getMessage(), 0, 0);
            return;
        }
        Request request = new Request.Builder()
                .url(localStore.newBuilder().addPathSegment("logstores").addPathSegment(config.logstore).addPathSegment("track").build())
                .header("x-log-project", config.project == null ? "" : config.project)
                .header("x-log-apiversion", "0.6.0")
                .header("x-log-bodyrawsize", String.valueOf(body.length))
                .header("x-log-accesskeyid", config.accessKeyId == null ? "" : config.accessKeyId)
                .post(RequestBody.create(JSON, body))
                .build();
        try (Response response = http.newCall(request).execute()) {
            LogProducerResult result = response.isSuccessful() ? LogProducerResult.LOG_PRODUCER_OK
                    : response.code() == 401 || response.code() == 403 ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                    : LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
            notify(result, response.header("x-log-requestid"), response.isSuccessful() ? null : response.message(), response.code(), body.length);
        } catch (Exception e) {
            notify(LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR, null, e.getMessage(), 0, body.length);
        }
    }

    private void notify(LogProducerResult result, String reqId, String message, int statusCode, int bytes) {
        if (callback != null) {
            callback.onCall(result.ordinal(), message, reqId, statusCode, bytes);
            callback.onCallback(result.ordinal(), reqId, message, bytes, bytes);
        }
    }
}
