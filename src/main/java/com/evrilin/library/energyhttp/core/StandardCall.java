/*
 * Provides the shared plumbing of a Call. It holds only its caller and reads everything through it
 * when asked, so the cancel state and the method visitor are the caller's. The failure factory,
 * the source factory and both parsers come from the caller's client. Subclasses supply the sending
 * itself: call, callSync and cancel.
 */
package com.evrilin.library.energyhttp.core;

/**
 * A Call that takes its parsers, factories and state from its caller and the caller's client.
 */
public abstract class StandardCall<Data> implements Call<Data> {

    private final Caller<Data> mCaller;

    public StandardCall(Caller<Data> caller) {
        mCaller = caller;
    }

    @Override
    public Caller<Data> getCaller() {
        return mCaller;
    }

    @Override
    public MethodVisitor<Data> getMethodVisitor() {
        return mCaller.getMethodVisitor();
    }

    @Override
    public boolean isCanceled() {
        return mCaller.isCanceled();
    }

    public ResponseWriter<Data> newResponseWriter(Call<Data> call) {
        return mCaller.newResponseWriter(call);
    }

    public void finish() {
        mCaller.finish();
    }

    public JsonParser getJsonStringParser() {
        return mCaller.getClient().getStringParser();
    }

    @Override
    public IFailure.Factory getFailureFactory() {
        return mCaller.getClient().getFailureFactory();
    }

    @Override
    public ISource.Factory<? extends ISource> getSourceFactory() {
        return mCaller.getClient().getSourceFactory();
    }

    @Override
    public DataParser getDataParser() {
        return mCaller.getClient().getDataParser();
    }
}
