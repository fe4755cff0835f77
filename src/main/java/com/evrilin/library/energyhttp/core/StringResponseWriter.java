/*
 * Turns a finished response into a result by reading the body as a string and parsing it into an
 * ISource. Depending on the caller, the result is the raw string, the source's data string, or the
 * source itself. The async path reports failures to the callback, and the sync path throws
 * CallException.
 */
package com.evrilin.library.energyhttp.core;

import com.evrilin.library.energyhttp.core.standard.SourceCaller;

public class StringResponseWriter<Data> extends ResponseWriter<Data> {
    public StringResponseWriter(Call<Data> call) {
        super(call);
    }

    @Override
    public final void writeAsync(ContentResponse response, Callback<Data, ?> callback) {
        // A canceled call drops the response without dispatching anything to the callback.
        if (getCall().isCanceled()) {
            return;
        }

        if (response.isSuccessful()) {
            String result = response.string();
            ISource source = parseSource(result);
            // A body that cannot be parsed into a source is reported the same way as an
            // unsuccessful HTTP status.
            if (source == null) {
                dispatch(callback, writeFailure(response));
                return;
            }

            writeStringAsync(response, result, source, callback);
        } else {
            dispatch(callback, writeFailure(response));
        }
    }

    protected void writeStringAsync(Response response, String strResult, ISource source, Callback<Data, ?> callback) {
        try {
            // Reuses the sync mapping so both modes decide success the same way, and turns its
            // exception into a dispatched failure.
            SuccessResult<Data> successResult = writeStringSync(response, strResult, source);
            dispatch(callback, successResult);
        } catch (CallException e) {
            dispatch(callback, e.getFailure());
        }
    }

    @Override
    public final SuccessResult<Data> writeSync(ContentResponse response) throws CallException {
        // The HTTP status is checked before the body is read, so a failed response is never
        // parsed.
        if (!response.isSuccessful()) {
            throw new CallException(writeFailure(response));
        }

        String result = response.string();
        ISource source = parseSource(result);
        if (source == null) {
            throw new CallException(writeFailure(response));
        }
        return writeStringSync(response, result, source);
    }

    protected SuccessResult<Data> writeStringSync(Response response, String strResult, ISource source) throws CallException {
        Caller<Data> caller = getCaller();
        // For a SourceCaller, source-only returns the raw body even when the source reports
        // failure; data-only returns the data string regardless of the source's success flag.
        if (caller instanceof SourceCaller) {
            SourceCaller sourceCaller = (SourceCaller) caller;
            if (sourceCaller.isSourceOnly()) { //直接使用字符串，不处理
                return writeSuccess(response, strResult);

            } else if (sourceCaller.isDataOnly() || source.isSuccessful()) { //使用data字符串
                return writeSuccess(response, source.data());
            } else { //source错误，直接抛出异常
                throw new CallException(writeFailure(response, source));
            }
        }

        // Other callers receive the parsed ISource object itself as the success data.
        if (!source.isSuccessful()) {
            throw new CallException(writeFailure(response, source));
        }
        return writeSuccess(response, source);
    }
}
