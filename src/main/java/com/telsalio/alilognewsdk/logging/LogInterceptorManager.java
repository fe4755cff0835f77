/*
 * Keeps one shared registry of ChuckInterceptor instances keyed by log tag and turns finished HTTP
 * transactions into JSON log records passed to a callback. ensureInterceptor must run once with a
 * Context before getInterceptor can create interceptors on demand, because the Context is
 * remembered from that call. The first HTTP log receiver set is also given to interceptors created
 * later. logTransaction copies request and response fields into a RequestRecord and derives a
 * status from the body using Gson models, with JsonFinder as a fallback. It then serializes the
 * record with Gson.
 */
package com.telsalio.alilognewsdk.logging;

import android.content.Context;

import com.google.gson.Gson;
import com.telsalio.alilognewsdk.model.HttpStatusInfo;
import com.telsalio.alilognewsdk.model.ParsedResponse;
import com.telsalio.alilognewsdk.model.RequestRecord;
import com.telsalio.alilognewsdk.model.ResponseStatus;
import com.telsalio.chuck.ChuckInterceptor;
import com.telsalio.chuck.internal.data.HttpHeader;
import com.telsalio.chuck.internal.data.HttpTransaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogInterceptorManager {
    /**
     * A concurrent map, so interceptors can be fetched and added from several threads; keys are
     * log tags.
     */
    private Map<String, ChuckInterceptor> interceptors = new ConcurrentHashMap<>();
    private LogCallback logCallback;
    private Context context;
    private static LogInterceptorManager instance;
    private ChuckInterceptor.HttpLogReceiver httpLogReceiver;

    /**
     * A lazily created singleton; synchronized so that two threads cannot each create an instance.
     */
    public static synchronized LogInterceptorManager getInstance() {
        if (instance == null) {
            instance = new LogInterceptorManager();
        }
        return instance;
    }

    /**
     * Returns null for a null or empty key, or when no Context has been stored yet. Otherwise it
     * creates the interceptor if the key has none and returns it.
     */
    public ChuckInterceptor getInterceptor(String interceptorKey) {
        if (LogUtils.isNotEmpty(interceptorKey)) {
            if (!interceptors.containsKey(interceptorKey)) {
                if (this.context == null) {
                    return null;
                }
                ensureInterceptor(this.context, interceptorKey);
                if (!interceptors.containsKey(interceptorKey)) {
                    return null;
                }
            }
            return interceptors.get(interceptorKey);
        } else {
            return null;
        }
    }

    /**
     * Stores the Context for later on-demand creation. An interceptor is added only when the key
     * has none, so repeated calls keep the existing one. A newly created interceptor gets the
     * shared receiver if one was set.
     */
    public void ensureInterceptor(Context context, String interceptorKey) {
        this.context = context;
        if (interceptors == null) {
            interceptors = new ConcurrentHashMap<>();
        }
        if (interceptors.get(interceptorKey) == null) {
            ChuckInterceptor interceptor = new ChuckInterceptor(context);
            if (httpLogReceiver != null) {
                interceptor.setHttpLogReceiver(httpLogReceiver);
            }
            interceptors.put(interceptorKey, interceptor);
        }
    }

    public void setLogCallback(LogCallback logCallback) {
        this.logCallback = logCallback;
    }

    /**
     * Only the first receiver passed here is kept as the default for future interceptors, but the
     * given receiver is still applied to this tag's interceptor on every call. Nothing happens if
     * no interceptor exists or can be created for the tag.
     */
    public void setHttpLogReceiver2( String logTag, ChuckInterceptor.HttpLogReceiver httpLogReceiver) {
        if (getInterceptor(logTag) != null) {
            if (this.httpLogReceiver == null) {
                this.httpLogReceiver = httpLogReceiver;
            }
            getInterceptor(logTag).setHttpLogReceiver(httpLogReceiver);
        }
    }

    public void logTransaction(String logTag, HttpTransaction httpTransaction) {
        RequestRecord requestRecord = new RequestRecord();
        requestRecord.setUrl(httpTransaction.getUrl());
        requestRecord.setTime(LogUtils.formatCurrentTime());
        List<HttpHeader> requestHeaders = httpTransaction.getRequestHeaders();
        Map<String, String> requestHeaderMap = new LinkedHashMap<>();
        if (requestHeaders != null) {
            for (HttpHeader requestHeader : requestHeaders) {
                requestHeaderMap.put(requestHeader.getName(), requestHeader.getValue());
            }
            requestRecord.setHeaders(requestHeaderMap);
        }
        requestRecord.setMethod(httpTransaction.getMethod());
        requestRecord.setParam(httpTransaction.getRequestBody());
        requestRecord.setResponseContent(httpTransaction.getResponseBody());
        requestRecord.setResponseError(httpTransaction.getError());
        requestRecord.setTotalRequestTime(String.valueOf(httpTransaction.getTookMs()));
        // 获取请求状态信息
        HttpStatusInfo status = new HttpStatusInfo();
        Gson gson = new Gson();

        status.setHttpCode(String.valueOf(httpTransaction.getResponseCode()));
        try {
            if (httpTransaction.getResponseBody() != null) {
                ResponseStatus parsedResponse = null;
                String sessionId = null;
                try {
                    // First tries the richer model, whose data.content.value path gives the
                    // session id. getData and getContent return empty objects when a level is
                    // absent, so a missing path gives null rather than an exception. If parsing
                    // fails, the body is parsed again as a plain ResponseStatus.
                    parsedResponse = gson.fromJson(httpTransaction.getResponseBody(), ParsedResponse.class);
                    sessionId = ((ParsedResponse) parsedResponse).getData().getContent().getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    parsedResponse = gson.fromJson(httpTransaction.getResponseBody(), ResponseStatus.class);
                }
                try {
                    // When the path gave no session id, the whole body is searched for a sessionId
                    // key at any depth. A non-string value makes the cast throw, and the catch
                    // leaves sessionId unchanged.
                    if (!LogUtils.isNotEmpty(sessionId))
                        sessionId = (String) (new JsonFinder().findValue(httpTransaction.getResponseBody(), "sessionId").getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestRecord.setSessionId(sessionId);
                // getCode never returns null: a non-numeric code maps to 1000 for "success" and to
                // 0 otherwise.
                Integer code = parsedResponse.getCode();
                try {
                    // Zero means the code was absent or unrecognised, so the code falls back to a
                    // key search. A value that is not an Integer makes the cast throw, and the
                    // previous code is kept.
                    if (code == null || code == 0)
                        code = (Integer) (new JsonFinder().findValue(httpTransaction.getResponseBody(), "code").getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Normalises success: null, 0 and 200 are all reported as "1000". For example, 404
                // stays "404" and 200 becomes "1000".
                status.setRespCode(code == null || code == 0 || code == 200 ? String.valueOf(1000) : String.valueOf(code));
                String message = parsedResponse.getMessage();
                try {
                    // An empty or missing message falls back to a key search. If no message key
                    // exists, getValue is null, toString throws, and the catch keeps the old
                    // message.
                    if (!LogUtils.isNotEmpty(message))
                        message = new JsonFinder().findValue(httpTransaction.getResponseBody(), "message").getValue().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status.setRespMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestRecord.setStatus(status);
        // Without a callback the record is built and then dropped. The third argument is a
        // two-line summary of the start time and URL.
        if (logCallback != null) {
            logCallback.onLog(logTag, gson.toJson(requestRecord), "time: " + httpTransaction.getRequestStartTimeString() + "\n" +
                    "url: " + httpTransaction.getUrl());
        }
    }


    /**
     * Receives the tag, the Gson JSON of the RequestRecord and the summary text.
     */
    public interface LogCallback {
        void onLog(String logTag, String content, String tag);
    }

}
