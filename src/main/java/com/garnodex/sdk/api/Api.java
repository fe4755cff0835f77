/*
 * Retrofit service for the H5 page configuration: it POSTs string pairs and answers, as an RxJava
 * Observable, with the wrapped H5Config.
 */
package com.garnodex.sdk.api;

import com.garnodex.sdk.api.model.H5Config;
import com.garnodex.sdk.model.GarnodexBaseResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    /**
     * H5 页面配置：key 为页面名（如 storeUrl），ext 为附加信息
     */
    @POST("gateway/h5/config")
    Observable<GarnodexBaseResponse<H5Config>> queryH5(@Body HashMap<String, String> params);
}
