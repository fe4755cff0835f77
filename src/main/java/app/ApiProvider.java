/*
 * Lazily builds one shared Retrofit client for the Api interface, with an HTTPS OkHttp client,
 * Gson conversion and RxJava2 call adapters, reusing it until reset.
 */
package app;

import com.garnodex.sdk.GarnodexManager;
import com.garnodex.sdk.api.Api;
import com.garnodex.sdk.api.UrlConfig;
import com.garnodex.sdk.utils.UsedCarHttpsUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {
    private static Api api = null;
    public static Api getApi() {
        if (api == null) {
            // The base URL is read only here, so later changes to UrlConfig apply only after
            // reset.
            api = new Retrofit.Builder()
                    .client(UsedCarHttpsUtil.getHttpsOkHttpClient(GarnodexManager.sApp))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(UrlConfig.getUrl())
                    .build()
                    .create(Api.class);
        }

        return api;
    }

    /**
     * Drops the cached client and builds a new one at once.
     */
    public static void reset() {
        api = null;
        getApi();
    }
}
