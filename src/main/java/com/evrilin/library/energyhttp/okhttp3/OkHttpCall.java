/*
 * Runs the request described by the caller's method visitor over OkHttp, either asynchronously
 * (call) or blocking (callSync). Both paths build the request the same way: buildRequest picks GET
 * or POST, urlBuilder resolves the address, headersBuilder copies the headers, and post chooses a
 * JSON, form or multipart body. The OkHttp response, or the caller's mock when the client is in
 * debug mode and a mock is set, is wrapped as a ContentResponse and handed to a ResponseWriter to
 * become a result. The last Call created is kept so that cancel can stop it.
 */
package com.evrilin.library.energyhttp.okhttp3;

import com.evrilin.library.energyhttp.core.BodyWrapper;
import com.evrilin.library.energyhttp.core.CallException;
import com.evrilin.library.energyhttp.core.Callback;
import com.evrilin.library.energyhttp.core.Caller;
import com.evrilin.library.energyhttp.core.ContentResponse;
import com.evrilin.library.energyhttp.core.FailureResult;
import com.evrilin.library.energyhttp.core.FilePart;
import com.evrilin.library.energyhttp.core.HttpMethod;
import com.evrilin.library.energyhttp.core.Logger;
import com.evrilin.library.energyhttp.core.MethodVisitor;
import com.evrilin.library.energyhttp.core.RequestParam;
import com.evrilin.library.energyhttp.core.RequestParams;
import com.evrilin.library.energyhttp.core.ResponseWriter;
import com.evrilin.library.energyhttp.core.StandardCall;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.library.energyhttp.core.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpCall<Data> extends StandardCall<Data> {

    /**
     * Holds the Call made by the latest call or callSync; each invocation replaces it, so cancel
     * reaches only the most recent one.
     */
    private Call mCall;

    private OkHttpClient mOkHttpClient;

    public OkHttpCall(Caller<Data> caller, OkHttpClient okHttpClient) {
        super(caller);
        this.mOkHttpClient = okHttpClient;
    }

    /**
     * Returns right after enqueueing; OkHttp later invokes one of the two callbacks on its own
     * thread, and the writer turns the outcome into a result for the callback.
     */
    @Override
    public final void call(final Callback<Data, ?> callback) {
        final Caller<Data> caller = getCaller();
        final ResponseWriter<Data> writer = newResponseWriter(this);

        Request request = buildRequest();

        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // finish() is reached on every outcome, before the null-callback and cancel checks
                // can return early.
                finish();
                if (callback == null) {
                    return;
                }
                // A canceled call ends here with only a warning, so the callback never sees the
                // IOException that OkHttp reports for cancellation.
                if (isCanceled()) {
                    Logger.w("OkHttpCall", "call " + getCaller().getTag() + " is canceled");
                    return;
                }

                FailureResult failure = writer.writeFailure(e);
                writer.dispatch(callback, failure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish();
                if (callback == null) {
                    // The body is closed on these early returns because nothing else will read it,
                    // and an unclosed OkHttp response holds on to its connection resources.
                    response.close();
                    return;
                }
                if (isCanceled()) {
                    response.close();
                    Logger.w("OkHttpCall", "call " + getCaller().getTag() + " is canceled");
                    return;
                }

                ContentResponse contentResponse;
                // With a debug client and a configured mock, the real response is closed unread
                // and the mock stands in for it; otherwise the live response is wrapped.
                if (caller.getClient().isDebug() && caller.getMocker() != null) { // debug env
                    response.close();
                    contentResponse = caller.getMocker();
                } else {
                    contentResponse = new OkHttpResponse(response);
                }
                writer.writeAsync(contentResponse, callback);
            }
        });
    }

    /**
     * Blocks the current thread on execute, then makes the same mock-or-real choice as the async
     * path and lets the writer build the result.
     */
    @Override
    public final SuccessResult<Data> callSync() throws CallException {
        Caller<Data> caller = getCaller();
        ResponseWriter<Data> writer = newResponseWriter(this);

        Request request = buildRequest();

        mCall = mOkHttpClient.newCall(request);
        try {
            Response response = mCall.execute();
            ContentResponse contentResponse;
            if (caller.getClient().isDebug() && caller.getMocker() != null) { // debug env
                response.close();
                contentResponse = caller.getMocker();
            } else {
                contentResponse = new OkHttpResponse(response);
            }
            return writer.writeSync(contentResponse);
        } catch (CallException e) {
            // the server's own failure, as the async call gives it
            throw e;
        } catch (Exception e) {
            // exception can be thrown by mock json exception or  network exception
            throw new CallException(writer.writeFailure(e));
        }
    }

    @Override
    public final void cancel() {
        // Before any call or callSync there is no Call yet, so cancelling then does nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * get and post resolve the URL and headers the same way; they differ only in where the
     * parameters go, the query string or the body.
     */
    private Request buildRequest() {
        MethodVisitor<Data> visitor = getMethodVisitor();
        HttpMethod httpMethod = visitor.getHttpMethod();
        Request request;
        if (httpMethod == HttpMethod.GET) {
            request = get(visitor);
        } else if (httpMethod == HttpMethod.POST) {
            request = post(visitor);
        } else { // default as GET
            request = get(visitor);
        }
        return request;
    }

    /**
     * Picks the address in order of precedence. A full url that parses is used as it is, and
     * urlPath is ignored. Otherwise the method's base url, then the client's, is parsed, and
     * urlPath is resolved against it under HttpUrl's relative-link rules. For a base ending in
     * /v1/, a path "users" lands at /v1/users, while "/users" replaces the base path.
     */
    protected HttpUrl.Builder urlBuilder(String baseUrl, String clientBaseUrl, String methodBaseUrl, String urlPath) {
        HttpUrl.Builder builder;
        HttpUrl base = HttpUrl.parse(baseUrl);

        if (base == null) { // current full url is null, try method or client baseUrl
            base = HttpUrl.parse(methodBaseUrl);
            String finalBaseUrl = methodBaseUrl;

            if (base == null) { // method baseUrl is null , try client baseUrl
                base = HttpUrl.parse(clientBaseUrl);
                finalBaseUrl = clientBaseUrl;

                if (base == null) {
                    Utils.error("Cannot resolve the base url: " + finalBaseUrl);
                }
            }

            builder = base.newBuilder(urlPath);
            if (builder == null) {
                Utils.error("Cannot resolve the relative url: " + urlPath);
            }
        } else {
            builder = base.newBuilder();
        }
        return builder;
    }

    protected Headers.Builder headersBuilder(Map<String, String> globalHeaders) {
        Headers.Builder builder = new Headers.Builder();

        if (globalHeaders != null) {
            // Iterates a copy of the map, so changes to the caller's map cannot disturb this loop.
            // Entries with a null key or null value are skipped, and set keeps one value per
            // header name.
            HashMap<String, String> copyHeaders = new HashMap<>(globalHeaders);
            for (Map.Entry<String, String> entry : copyHeaders.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.set(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * A JSON body object, when present, is serialized in place of the request params, which are
     * then left out of the body.
     */
    protected String jsonBody(RequestParams params, BodyWrapper wrapper) {
        if (wrapper.getJsonBody() != null) {
            return getJsonStringParser().parse(wrapper.getJsonBody());
        } else {
            return getJsonStringParser().parse(params.toMap());
        }
    }

    /**
     * Request params are added first, each by its own encode flag; the wrapper's form entries
     * follow under one shared flag. addEncoded takes a value that is already percent-encoded,
     * while add encodes it. A null form value is sent as an empty string, and a key present in
     * both sources is sent twice.
     */
    protected RequestBody formBody(RequestParams params, BodyWrapper wrapper) {
        FormBody.Builder formBuilder = new FormBody.Builder();

        for (RequestParam requestParam : params.toList()) {
            String name = requestParam.getName();
            String value = requestParam.getValueString();
            if (requestParam.isEncode()) {
                formBuilder.addEncoded(name, value);
            } else {
                formBuilder.add(name, value);
            }
        }

        if (wrapper.getFormBody() != null) {
            Map<String, Object> copyForms = new HashMap<>(wrapper.getFormBody());
            boolean encode = wrapper.isEncode();

            for (Map.Entry<String, Object> entry : copyForms.entrySet()) {
                String sEntry = "";
                String key = entry.getKey();
                if (encode) {
                    if (entry.getValue() != null) {
                        sEntry = entry.getValue().toString();
                    }
                    formBuilder.addEncoded(key, sEntry);
                } else {
                    if (entry.getValue() != null) {
                        sEntry = entry.getValue().toString();
                    }
                    formBuilder.add(key, sEntry);
                }
            }
        }
        return formBuilder.build();
    }

    protected RequestBody multipartBody(RequestParams params, BodyWrapper wrapper, List<FilePart> fileParts) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // A file part whose path does not exist is skipped without error; existing files are sent
        // with multipart/form-data as their content type.
        for (FilePart filePart : fileParts) {
            File file = new File(filePart.getFilePath());
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MultipartBody.FORM, file);
                bodyBuilder.addFormDataPart(filePart.getName(), filePart.getFileName(), fileBody);
            }
        }

        // Params follow the files with no encode handling, then the wrapper's entries, with null
        // values sent as empty strings.
        for (RequestParam requestParam : params.toList()) {
            bodyBuilder.addFormDataPart(requestParam.getName(), requestParam.getValueString());
        }

        if (wrapper.getFormBody() != null) {
            Map<String, Object> copyForms = new HashMap<>(wrapper.getFormBody());

            for (Map.Entry<String, Object> formEntry : copyForms.entrySet()) {
                String name = formEntry.getKey();
                String value = "";
                if (formEntry.getValue() != null) {
                    value = formEntry.getValue().toString();
                }
                bodyBuilder.addFormDataPart(name, value);
            }
        }
        return bodyBuilder.build();
    }

    /**
     * Every request param goes into the query string, encoded or not according to its own flag.
     */
    Request get(MethodVisitor<Data> visitor) {
        Headers.Builder headerBuilder = headersBuilder(visitor.getHeaders());

        HttpUrl.Builder urlBuilder = urlBuilder(visitor.getUrl(),
                visitor.getClient().getBaseUrl(),
                visitor.getBaseUrl(),
                visitor.getRelativeUrl());

        for (RequestParam param : visitor.getRequestParams().toList()) {
            String name = param.getName();
            String value = param.getValueString();
            if (param.isEncode()) {
                urlBuilder.addEncodedQueryParameter(name, value);
            } else {
                urlBuilder.addQueryParameter(name, value);
            }
        }

        return new Request.Builder()
                .get()
                .headers(headerBuilder.build())
                .url(urlBuilder.build())
                .build();
    }

    Request post(MethodVisitor<Data> visitor) {
        RequestBody body;

        final boolean isJsonBody = visitor.isJsonBody();
        RequestParams requestParams = visitor.getRequestParams();
        BodyWrapper bodyWrapper = visitor.getBodyWrapper();

        Headers.Builder headerBuilder = headersBuilder(visitor.getHeaders());

        HttpUrl.Builder urlBuilder = urlBuilder(visitor.getUrl(),
                visitor.getClient().getBaseUrl(),
                visitor.getBaseUrl(),
                visitor.getRelativeUrl());

        // JSON is used when the visitor marks a JSON body; otherwise multipart when any file part
        // is given, else a URL-encoded form. For example, a non-JSON POST with two file parts
        // becomes multipart.
        if (isJsonBody) {
            String json = jsonBody(requestParams, bodyWrapper);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else {
            List<FilePart> fileParts = visitor.getFileParts();

            if (fileParts.isEmpty()) {
                body = formBody(requestParams, bodyWrapper);
            } else {
                body = multipartBody(requestParams, bodyWrapper, fileParts);
            }
        }

        return new Request.Builder()
                .post(body)
                .headers(headerBuilder.build())
                .url(urlBuilder.build())
                .build();
    }
}
