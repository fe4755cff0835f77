/*
 * Result of a failed call that carries a typed failure value and, in the second constructor, the
 * response it came with.
 */
package com.evrilin.library.energyhttp.core;

/**
 * @param <F> Failure
 */
public class FailureResult<F extends IFailure> extends Result {

    private F mFailure;

    public FailureResult(Caller<?> caller, F failure) {
        super(caller);
        this.mFailure = failure;
    }

    public FailureResult(Caller<?> caller, Response response, F failure) {
        super(caller, response);
        this.mFailure = failure;
    }

    public F getFailure() {
        return mFailure;
    }

}
