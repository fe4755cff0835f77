/*
 * Stores SDK-wide settings in static fields, opens pages in GarnodexWebViewActivity, and wraps the
 * H5 config request in an RxJava Observable. Either init overload saves the Application,
 * environment and adapter, and writes the credentials into UrlConfig.sOpenApiData. It then calls
 * ApiProvider.reset() once those values are in place. h5Config turns each server reply into one of
 * two outcomes: a single H5Config item followed by completion, or a BaseException error.
 */
package com.garnodex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ApiProvider;
import com.garnodex.sdk.api.EnvType;
import com.garnodex.sdk.api.UrlConfig;
import com.garnodex.sdk.api.model.H5Config;
import com.garnodex.sdk.model.GarnodexBaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GarnodexManager {
    /**
     * Null until one of the init overloads runs.
     */
    public static Application sApp;
    /**
     * Starts as PRO, so code that reads it before init sees the production environment.
     */
    public static EnvType sEnv = EnvType.PRO;
    public static GarnodexAdapter sAdapter;

    public static void init(Application application, EnvType envType, OpenApiData openApiData, GarnodexAdapter adapter) {
        sApp = application;
        UrlConfig.sOpenApiData = openApiData;
        sEnv = envType;
        sAdapter = adapter;

        ApiProvider.reset();
    }

    /**
     * Same steps as the EnvType overload, with true mapped to PRO and false mapped to TEST.
     */
    public static void init(Application application, boolean isProd, OpenApiData openApiData, GarnodexAdapter adapter) {
        sApp = application;
        UrlConfig.sOpenApiData = openApiData;
        sEnv = isProd ? EnvType.PRO : EnvType.TEST;
        sAdapter = adapter;

        ApiProvider.reset();
    }

    public static void openH5(Context context, String url) {
        openWebView(context, url);
    }

    private static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, GarnodexWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 解决在Activity之外启动WebViewActivity的问题
        intent.putExtra("url", url);
        // The activity reads this "tittle" extra into webTitle, so an empty string is passed
        // rather than leaving the extra absent.
        intent.putExtra("tittle", "");
        context.startActivity(intent);
    }

    public static Observable<H5Config> h5Config(final HashMap<String, String> params) {

        return Observable.create(new ObservableOnSubscribe<H5Config>() {
            @Override
            public void subscribe(final ObservableEmitter<H5Config> emitter) {
                // Giving the inner subscription to the emitter means that when the outer
                // subscriber disposes, the in-flight queryH5 call is disposed as well.
                emitter.setDisposable(ApiProvider.getApi().queryH5(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GarnodexBaseResponse<H5Config>>() {
                            @Override
                            public void accept(GarnodexBaseResponse<H5Config> baseResponse) throws Exception {
                                Log.d("test_sdk", "resp" + baseResponse);
                                // A reply counts as success only with code 200 and non-null data.
                                // For example, code 200 with null data yields BaseException(msg,
                                // 200), and code 500 yields BaseException(msg, 500).
                                if (baseResponse.code != 200 || baseResponse.data == null) {
                                    emitter.onError(new BaseException(baseResponse.msg, baseResponse.code));
                                } else {
                                    // onComplete follows immediately, so subscribers receive at
                                    // most one H5Config.
                                    emitter.onNext(baseResponse.data);
                                    emitter.onComplete();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.d("test_sdk", "throwable" + throwable);
                                // Transport or parsing failures carry no server code, so they are
                                // reported with code -1 and the throwable's message.
                                emitter.onError(new BaseException(throwable.getMessage(), -1));
                            }
                        }));
            }
        });
    }
}
