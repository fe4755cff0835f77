package com.evrilin.library.energyhttp.core;

/**
 * Sends a caller's request over a transport and hands the answer to the caller's writer.
 */
public interface Call<Data> {

    Caller<Data> getCaller();

    MethodVisitor<Data> getMethodVisitor();

    void call(Callback<Data, ?> callback);

    SuccessResult<Data> callSync() throws CallException;

    void cancel();

    boolean isCanceled();

    IFailure.Factory getFailureFactory();

    ISource.Factory<? extends ISource> getSourceFactory();

    DataParser getDataParser();

    interface CallFactory {

        Call<?> newCall(Caller<?> caller);
    }
}
