/*
 * Lazily builds one Retrofit instance and caches it; DkRequestClient uses it to create DkService.
 */
package com.galmevik.clif;

import com.dalvotia.CommonOpenApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitFactory {

    private static Retrofit retrofit;

    private RetrofitFactory() {
    }

    public static Retrofit getRetrofit() {
        // Built only on the first call, so the host URL from CommonOpenApi and the OkHttp client
        // are fixed from then on; FastJson converts bodies and the RxJava2 adapter lets DkService
        // return Flowable.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpClientFactory.createClient())
                    .baseUrl(CommonOpenApi.getInstance().getHostUrl())
                    .build();
        }
        return retrofit;
    }
}
