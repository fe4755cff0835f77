/*
 * Wraps OkHttp for the request interfaces. applyOptions builds the shared client from
 * IHttpOptions, attaches the reusable logging, base-URL and header interceptors, and publishes the
 * client through ComponentProvider. execute and executeAsync both turn an IBaseRequest into an
 * OkHttp Request via buildRequest. They then return the raw body when the expected class is
 * String, or parse it with Gson, and wrap the outcome via buildResponse: code 200 on success, the
 * HTTP code on a non-2xx reply, or an HttpError code on failure. Both use mOkHttpClient, so
 * applyOptions must run first. File downloads are handed to FileDownloadManager.
 */
package com.jallaza.sweet.lib.common.http.impl;

import android.text.TextUtils;
import android.util.Log;

import com.jallaza.sweet.lib.common.file.FileDownloadManager;
import com.jallaza.sweet.lib.common.http.base.IHttpOptions;
import com.jallaza.sweet.lib.common.http.base.request.IBaseRequest;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.base.request.IHttpRequest;
import com.jallaza.sweet.lib.common.http.base.request.JsonRequest;
import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IHttpResponse;
import com.jallaza.sweet.lib.common.http.mock.IMockEntity;
import com.jallaza.sweet.lib.common.http.mock.MockDeviceAliasResponseData;
import com.jallaza.sweet.lib.common.http.mock.MockManager;
import com.jallaza.sweet.lib.common.http.mock.MockUpdateResponseData;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: OkHttp请求代理.
 */
public class OkHttpDelegate {

    public static final String TAG = "OkHttpDelegate";
    /**
     * Null until applyOptions runs. Each applyOptions call replaces it with a newly built client,
     * and later requests use whichever client is current at call time.
     */
    public OkHttpClient mOkHttpClient;
    private HashMap<String, List<Call>> mHttpCallMap;
    /**
     * Record whether each shared interceptor was added to the builder during the current
     * applyOptions call; applyOptions resets all three to false before building.
     */
    private boolean isLoggingInterceptorAdd = false;
    private boolean isUrlInterceptorAdd = false;
    private boolean isHeaderInterceptorAdd = false;
    /**
     * Interceptor instances are created once in the constructor and reused by every rebuilt
     * client. State they hold, such as merged common headers or the stored base URL, carries over
     * into later applyOptions calls.
     */
    private Interceptor mLoggingInterceptor;
    private HeaderParamsInterceptor mHeaderParamsInterceptor;
    private UrlPrefixInterceptor mUrlPrefixInterceptor;

    /**
     * Envelope keys used by mockResponse when wrapping a JSON payload.
     */
    public static final String RESULT_CODE = "code";
    public static final String RESULT_DATA = "data";
    public static final String RESULT_MESSAGE = "message";


    public OkHttpDelegate() {
        mHttpCallMap = new HashMap<>();
        mLoggingInterceptor = generateLoggingInterceptor();
        mUrlPrefixInterceptor = UrlPrefixInterceptor.createInstance();
        mHeaderParamsInterceptor = new HeaderParamsInterceptor();
    }

    /**
     * Builds a logging interceptor at BODY level, which writes request and response lines, headers
     * and bodies to Android's info log under the "OkHttp" tag.
     */
    private Interceptor generateLoggingInterceptor() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttp", message);
            }
        };

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * Rebuilds the client from scratch on every call; interceptors are added only for the features
     * the options enable. Timeouts are read as milliseconds, e.g. a read timeout of 15000 gives 15
     * seconds.
     */
    public void applyOptions(IHttpOptions options) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        isLoggingInterceptorAdd = false;
        isUrlInterceptorAdd = false;
        isHeaderInterceptorAdd = false;
        // With null options the client is built with OkHttp defaults and no interceptors, and it
        // is still published.
        if (options != null) {
            //超时时间
            clientBuilder.readTimeout(options.getReadTimeout(), TimeUnit.MILLISECONDS);
            //连接超时时间
            clientBuilder.connectTimeout(options.getConnectTimeout(), TimeUnit.MILLISECONDS);
            //缓存的目录
            clientBuilder.cache(options.getCache());

            //日志拦截器的配置
            if (options.isLogEnable()) {
                // Logging is added only when isLogEnable is true; each rebuilt client otherwise
                // carries no logging interceptor.
                if (!isLoggingInterceptorAdd) {
                    clientBuilder.addInterceptor(mLoggingInterceptor);
                    isLoggingInterceptorAdd = true;
                }
            } else {
                clientBuilder.interceptors().remove(mLoggingInterceptor);
                isLoggingInterceptorAdd = false;
            }

            //BaseUrl拦截器的配置
            if (!TextUtils.isEmpty(options.getBaseUrl())) {
                // The base URL is stored on the shared interceptor, which is attached only when a
                // non-empty base URL is given in this call.
                mUrlPrefixInterceptor.setBaseUrl(options.getBaseUrl());
                if (!isUrlInterceptorAdd) {
                    clientBuilder.addInterceptor(mUrlPrefixInterceptor);
                    isUrlInterceptorAdd = true;
                }
            }

            //请求头的添加
            HashMap<String, Object> headers = options.getCommonHeaders();
            // Headers are merged into the interceptor's map rather than replacing it, so keys from
            // earlier applyOptions calls stay in effect; a repeated key takes the newer value.
            if (headers != null && headers.size() > 0) {
                mHeaderParamsInterceptor.addHeaderParam(headers);
                if (!isHeaderInterceptorAdd) {
                    clientBuilder.addInterceptor(mHeaderParamsInterceptor);
                    isHeaderInterceptorAdd = true;
                }
            }
        }
        mOkHttpClient = clientBuilder.build();
        // Publishing the client lets other components share the same configured instance.
        ComponentProvider.getInstance().setOkHttpClient(mOkHttpClient);
    }

    /**
     * 进行网络请求.
     *
     * @param request        BaseRequest的派生实体.
     * @param <DATA>         请求的数据实体
     * @param isNeedDataCast 未使用.
     */
    public <DATA> IHttpResponse<DATA> execute(IBaseRequest<DATA> request, boolean isNeedDataCast) {
        // A null request or one whose isLegal returns false never reaches the network and gets
        // BAD_REQUEST.
        if (request == null || !request.isLegal()) {
            return buildResponse(HttpError.BAD_REQUEST);
        }
        IHttpResponse<DATA> response;
        try {
            LogUtil.t(TAG).i("==> request http url " + request.getUrl() + " begin <==");
            //同步的网络请求
            Request okRequest = buildRequest(request);
            // Try-with-resources closes the response and its body on every path, including parse
            // failures.
            try (Response okResponse = mOkHttpClient.newCall(okRequest).execute()) {
                String json;
                DATA data;
                // OkHttp treats any 2xx code as successful, and the wrapped code is fixed at 200,
                // so a 201 reply is reported as 200.
                if (okResponse.isSuccessful()) {
                    json = okResponse.body().source().readUtf8();
                    // When the caller expects String, the body text is returned unparsed; the
                    // unchecked cast is valid only because DATA is String here.
                    if (request.getExpected() == String.class) {
                        //上层想要获取json字符串
                        response = buildResponse(200, "API调用成功", (DATA) json);
                    } else {
                        // Gson returns null for an empty body, so a 2xx reply with no content
                        // yields code 200 and isDataEmpty true.
                        data = new Gson().fromJson(json, request.getExpected());
                        response = buildResponse(200, "API调用成功", data);
                    }
                } else {
                    // A non-2xx reply keeps the HTTP code and reason phrase and carries no data.
                    response = buildResponse(okResponse.code(), okResponse.message(), null);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while building, calling, reading or parsing ends here as
            // SERVER_ERROR, and the HTTP code is lost.
            response = buildResponse(HttpError.SERVER_ERROR);
        }
        LogUtil.t(TAG).i("==> response code :" + response.getCode());
        LogUtil.t(TAG).i("==> request http url " + request.getUrl() + " end <==");
        return response;
    }

    /**
     * 文件下载.
     */
    public void executeFileDownload(IFileDownloadRequest request, ObservableEmitter<IFileDownloadStatus> emitter) {
        // A null request returns without emitting anything on the emitter.
        if (request == null) {
            return;
        }
        LogUtil.t(TAG).i("==> request FileDownload url " + request.getUrl() + " begin <==");
        // Progress and completion are reported through the emitter by FileDownloadManager.
        FileDownloadManager.getInstance().executeTask(request, emitter);
    }

    @SuppressWarnings("EmptyMethod")
    public void cancel(String url) {

    }

    @SuppressWarnings("EmptyMethod")
    public void cancelAll() {

    }

    /**
     * 模拟请求,进行数据的填充和请求数据的代理.
     */
    @Deprecated
    private String mockResponse(String url, String json, boolean needMock) {
        // Without mocking, the given JSON is wrapped as the data member of an envelope with code
        // 200 and a success message. A body that is not a JSON object returns null.
        if (!needMock) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject dataObject = new JSONObject(json);
                jsonObject.put(RESULT_DATA, dataObject);
                jsonObject.put(RESULT_CODE, 200);
                jsonObject.put(RESULT_MESSAGE, "API调用成功");
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        Class mockClass = null;
        // Only two fixed URLs map to mock classes; any other URL returns null.
        if (TextUtils.equals(url, "http://203.0.113.10:8000/nlp/segment/bitspaceman")) {
            mockClass = MockUpdateResponseData.class;
        } else if (TextUtils.equals(url, "http://v.juhe.cn/toutiao/index")) {
            mockClass = MockDeviceAliasResponseData.class;
        } else {
            return null;
        }
        //模拟生成一条数据
        IMockEntity mockEntity = MockManager.getInstance().mockResponseEntity(mockClass);
        // If the mock manager produces no entity, the passed-in json is wrapped instead.
        if (mockEntity != null) {
            json = new Gson().toJson(mockEntity);
        }
        JSONObject jsonResponse = new JSONObject();
        try {
            JSONObject dataObject = new JSONObject(json);
            jsonResponse.put(RESULT_DATA, dataObject);
            jsonResponse.put(RESULT_CODE, 200);
            jsonResponse.put(RESULT_MESSAGE, "this is mocked message");
            return jsonResponse.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the payload cannot be parsed as a JSON object, the unwrapped json string is returned.
        return json;
    }

    /**
     * Converts an HttpError into a response with its code and message and no data; a null error
     * yields null.
     */
    private <DATA> IHttpResponse<DATA> buildResponse(HttpError error) {
        if (error == null) {
            return null;
        }
        return buildResponse(error.getCode(), error.getMessage(), null);
    }

    /**
     * Returns a read-only response that captures the three values at call time.
     */
    private <DATA> IHttpResponse<DATA> buildResponse(int code, String message, DATA data) {
        return new IHttpResponse<DATA>() {
            @Override
            public DATA getData() {
                return data;
            }

            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }

    /**
     * Converts a request into an OkHttp Request, or returns null for a null request or one that is
     * neither IHttpRequest nor JsonRequest.
     */
    private Request buildRequest(IBaseRequest req) {
        if (req == null) {
            return null;
        }
        // IHttpRequest is checked first, so a request implementing both interfaces takes the form
        // path.
        if (req instanceof IHttpRequest) {
            Request.Builder builder = new Request.Builder();
            //添加请求头
            OkHttpUtil.addHeaders(builder, req.getHeaders());

            IBaseRequest.Method method = req.getMethod();
            // GET sets no body. POST and DELETE send the body map as form fields.
            if (method == IBaseRequest.Method.GET) {
                builder.get();
            } else if (method == IBaseRequest.Method.POST) {
                // With a null or empty body, postBody sets no method, so the builder keeps its
                // default GET.
                OkHttpUtil.postBody(builder, ((IHttpRequest) req).getBody());
            } else if (method == IBaseRequest.Method.DELETE) {
                OkHttpUtil.deleteBody(builder, ((IHttpRequest) req).getBody());
            }

            builder.url(req.getUrl());

            // With useCache the cache is used while fresh and the network otherwise; FORCE_NETWORK
            // skips the cache.
            if (!req.useCache()) {
                builder.cacheControl(CacheControl.FORCE_NETWORK);
            }

            return builder.build();
        } else if (req instanceof JsonRequest) {
            // JSON requests are posted whenever the JSON string is non-empty; getMethod is not
            // consulted here.
            Request.Builder builder = new Request.Builder();

            //添加请求体和请求头
            OkHttpUtil.postJson(builder, ((JsonRequest) req).getJson());
            OkHttpUtil.addHeaders(builder, req.getHeaders());
            builder.url(req.getUrl());

            if (!req.useCache()) {
                builder.cacheControl(CacheControl.FORCE_NETWORK);
            }

            return builder.build();
        }
        return null;
    }

    /**
     * 执行异步请求.
     *
     * @param request  请求
     * @param callback 执行回调
     */
    public <DATA> void executeAsync(IBaseRequest<DATA> request, OnHttpCallback<IHttpResponse<DATA>> callback) {
        // Unlike execute, this path does not call isLegal; a null okRequest is the only early
        // rejection.
        Request okRequest = buildRequest(request);
        // The BAD_REQUEST failure is delivered synchronously on the caller's thread, before any
        // network work.
        if (okRequest == null) {
            if (callback != null) {
                callback.onFailure(HttpError.BAD_REQUEST.getCode(), HttpError.BAD_REQUEST.getMessage());
            }
            return;
        }
        // OkHttp runs these callbacks on its dispatcher threads, so the callback must not assume
        // the main thread.
        mOkHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure is reported as SERVER_ERROR; the IOException detail is not
                // passed on.
                notifyFailure(HttpError.SERVER_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json;
                    DATA data;
                    try {
                        // Reading the whole body as UTF-8 happens on the dispatcher thread before
                        // any parsing.
                        json = response.body().source().readUtf8();
                        if (request.getExpected() == String.class) {
                            //上层想要获取json字符串
                            notifySuccess(OkHttpDelegate.this.buildResponse(
                                    200,
                                    "API调用成功",
                                    (DATA) json));
                        } else {
                            data = new Gson().fromJson(json, request.getExpected());
                            notifySuccess(OkHttpDelegate.this.buildResponse(
                                    200,
                                    "API调用成功",
                                    data));
                        }
                    } catch (IOException | JsonParseException e) {
                        // Read and parse errors both become SERVER_ERROR for the caller.
                        e.printStackTrace();
                        notifyFailure(HttpError.SERVER_ERROR);
                    } finally {
                        // Closing in finally releases the connection whether parsing succeeded or
                        // failed.
                        response.close();
                    }
                } else {
                    // The code and message remain readable after close because they are not part
                    // of the body.
                    response.close();
                    notifyFailure(response.code(), response.message());
                }
            }

            // These helpers guard against a null callback, so a request may be fired without
            // listening for its result.
            private void notifySuccess(IHttpResponse<DATA> response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            private void notifyFailure(HttpError error) {
                if (callback != null) {
                    callback.onFailure(error.getCode(), error.getMessage());
                }
            }

            private void notifyFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });

    }


    /**
     * Receives either the wrapped response or a code and message on failure, exactly one per
     * request.
     */
    public interface OnHttpCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String message);
    }
}
