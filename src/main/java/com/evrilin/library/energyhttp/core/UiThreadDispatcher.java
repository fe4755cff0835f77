/*
 * Posts callback invocations to a Handler on the main looper, so they run on the main thread in
 * the order posted, whatever thread dispatch is called from.
 */
package com.evrilin.library.energyhttp.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands results and progress to callbacks on the main thread.
 */
public class UiThreadDispatcher {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public <Data> void dispatch(final Callback<Data, ?> callback, final SuccessResult<Data> success) {
        // A null callback posts nothing.
        if (callback == null) return;
        dispatch(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(success);
            }
        });
    }

    /**
     * The raw cast lets a failure of any type reach a callback whose failure type is known only as
     * a wildcard.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatch(final Callback<?, ?> callback, final FailureResult<?> failure) {
        if (callback == null) return;
        dispatch(new Runnable() {
            @Override
            public void run() {
                ((Callback) callback).onFailure(failure);
            }
        });
    }

    public void dispatch(Runnable runnable) {
        mHandler.post(runnable);
    }
}
