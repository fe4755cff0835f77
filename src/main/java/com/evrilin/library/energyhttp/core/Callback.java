package com.evrilin.library.energyhttp.core;

/**
 * Receives the result of an asynchronous call, on the main thread.
 */
public interface Callback<Data, F extends IFailure> {

    void onSuccess(SuccessResult<Data> result);

    void onFailure(FailureResult<F> result);
}
