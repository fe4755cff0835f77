/*
 * Successful outcome that carries the decoded data next to the caller and response held by Result.
 */
package com.evrilin.library.energyhttp.core;

public class SuccessResult<Data> extends Result {
    private Data mData;

    public SuccessResult(Caller<?> caller, Response response, Data data) {
        super(caller, response);
        this.mData = data;
    }

    public Data getData() {
        return mData;
    }
}
