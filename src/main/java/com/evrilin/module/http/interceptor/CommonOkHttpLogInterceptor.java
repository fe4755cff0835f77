package com.evrilin.module.http.interceptor;

import com.evrilin.library.energyhttp.okhttp3.OkHttpLogInterceptor;
import com.evrilin.module.http.config.HttpLogger;

/**
 * Logs each request and its answer through HttpLogger (only when it is in debug).
 */
public class CommonOkHttpLogInterceptor extends OkHttpLogInterceptor {

    public CommonOkHttpLogInterceptor() {
        super(new Loggable() {
            @Override
            public void log(String message) {
                HttpLogger.d(message);
            }
        });
    }
}
