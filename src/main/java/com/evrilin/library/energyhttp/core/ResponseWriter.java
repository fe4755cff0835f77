/*
 * Turns a ContentResponse into a typed success or failure result for one Call, with subclasses
 * supplying writeSync and writeAsync. Bodies are parsed through parseSource, which takes the
 * wrapper type from the method visitor or else from the call's source factory, and through
 * parseData, which takes the target data type from the method visitor. Outcomes are wrapped by
 * writeSuccess, or by writeFailure using the call's failure factory. They then go to the client's
 * UI-thread dispatcher through the Caller that the Call owns.
 */
package com.evrilin.library.energyhttp.core;

import java.lang.reflect.Type;

// HTTP 返回解析类
public abstract class ResponseWriter<Data> {

    private Call<Data> mCall;

    public ResponseWriter(Call<Data> call) {
        mCall = call;
    }

    public MethodVisitor<Data> getMethodVisitor() {
        return mCall.getCaller().getMethodVisitor();
    }

    public Call<Data> getCall() {
        return mCall;
    }

    public Caller<Data> getCaller() {
        return mCall.getCaller();
    }

    public abstract void writeAsync(ContentResponse response, Callback<Data, ?> callback);

    public abstract SuccessResult<Data> writeSync(ContentResponse response) throws CallException;

    // 正常回调的封装方法
    public SuccessResult<Data> writeSuccess(Response response, ISource dataSource) {
        // The source's data() string is always parsed into Data.
        return writeSuccess(response, dataSource.data(), true);
    }

    public SuccessResult<Data> writeSuccess(Response response, String dataString) {
        // Passes the raw string through as Data without parsing.
        return writeSuccess(response, dataString, false);
    }

    public SuccessResult<Data> writeSuccess(Response response, String dataString, boolean needParse) {
        // For example, with a data type of User, a JSON body is parsed into a User, while
        // needParse false only casts the string.
        if (needParse) {
            Data data = parseData(dataString);
            return new SuccessResult<>(getCaller(), response, data);
        } else {
            return new SuccessResult<>(getCaller(), response, (Data) dataString);
        }
    }

    // 失败回调的封装方法
    public FailureResult<?> writeFailure(Response response, ISource dataSource) {
        // The failure is built from the parsed server content rather than the HTTP status.
        return new FailureResult<>(getCaller(), response, mCall.getFailureFactory().create(dataSource));
    }

    public FailureResult<?> writeFailure(Response response) {
        // Uses only the HTTP status, for example 404 and its message.
        return new FailureResult<>(getCaller(), response,
                mCall.getFailureFactory().create(response.httpCode(), response.httpMessage()));
    }

    public FailureResult<?> writeFailure(Exception e) {
        // No Response exists here, so the result is built without one.
        return new FailureResult<>(getCaller(), mCall.getFailureFactory().create(e));
    }

    public FailureResult<?> writeFailure(Response response, Exception e) {
        return new FailureResult<>(getCaller(), response, mCall.getFailureFactory().create(e));
    }

    // 解析远程服务器返回的数据
    public final ISource parseSource(String jsonString) {
        Class<? extends ISource> sourceType = getMethodVisitor().getSourceType();
        // A source type declared on the method takes priority over the factory's default type.
        Class type = sourceType == null ? mCall.getSourceFactory().getSourceType() : sourceType;
        return (ISource) mCall.getDataParser().parse(jsonString, type);
    }

    public Data parseData(String dataString) {
        Type type = getMethodVisitor().getDataType();
        // A String target skips the parser and returns the body unchanged.
        if (type == String.class) return (Data) dataString;
        return mCall.getDataParser().parse(dataString, type);
    }

    // 分发回调
    public final void dispatch(Callback<Data, ?> callback, SuccessResult<Data> success) {
        // Thread switching and callback invocation are left to the client's dispatcher.
        getDispatcher().dispatch(callback, success);
    }

    public final void dispatch(Callback<?, ?> callback, FailureResult<?> failure) {
        getDispatcher().dispatch(callback, failure);
    }

    public final UiThreadDispatcher getDispatcher() {
        return getCaller().getClient().getDispatcher();
    }
}
