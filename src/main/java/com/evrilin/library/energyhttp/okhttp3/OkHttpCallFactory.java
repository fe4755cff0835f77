/*
 * Builds one OkHttpClient on first use and shares it among the Calls this factory makes.
 */
package com.evrilin.library.energyhttp.okhttp3;

import com.evrilin.library.energyhttp.core.Call;
import com.evrilin.library.energyhttp.core.Caller;

import okhttp3.OkHttpClient;

/**
 * Makes OkHttpCalls over one OkHttpClient, created on the first call.
 */
public abstract class OkHttpCallFactory implements Call.CallFactory {

    private OkHttpClient mOkHttpClient;

    protected abstract OkHttpClient createOkHttpClient();

    @Override
    public final Call<?> newCall(Caller<?> caller) {
        // The lock makes createOkHttpClient run only once even when calls arrive on several
        // threads.
        synchronized (this) {
            if (mOkHttpClient == null) {
                mOkHttpClient = createOkHttpClient();
            }
        }
        return newCall(caller, mOkHttpClient);
    }

    /**
     * Override this to return another Call type over the shared client.
     */
    public Call<?> newCall(Caller<?> caller, OkHttpClient okHttpClient) {
        return new OkHttpCall<>(caller, okHttpClient);
    }
}
