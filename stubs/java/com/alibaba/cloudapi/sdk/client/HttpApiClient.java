package com.alibaba.cloudapi.sdk.client;

import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.cloudapi.sdk.util.ApiRequestMaker;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP client of the API gateway's Android SDK, which no registry here serves.
 * The served Java SDK's OkHttp3Client signs and sends each request; this class only declares the
 * members that the app reaches by reflection: its own {@code client} field, which the app replaces
 * with its shared OkHttp client, and the send and sign methods.
 */
public class HttpApiClient extends OkHttp3Client {

    private OkHttpClient client;

    HttpApiClient() {
    }

    @Override
    public void init(HttpClientBuilderParams params) {
        super.init(params);
        client = super.client;
    }

    @Override
    public ApiResponse sendSyncRequest(ApiRequest request) {
        super.client = client;
        return super.sendSyncRequest(request);
    }

    @Override
    public void sendAsyncRequest(ApiRequest request, ApiCallback callback) {
        super.client = client;
        super.sendAsyncRequest(request, callback);
    }

    /**
     * Signs the request for this client's host and scheme without sending it.
     */
    public ApiRequest getAsyncRequest(ApiRequest request) {
        request.setHost(host);
        request.setScheme(scheme);
        ApiRequestMaker.make(request, appKey, appSecret);
        return request;
    }
}
