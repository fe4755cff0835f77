/*
 * Checked exception that carries the FailureResult of a failed call.
 */
package com.evrilin.library.energyhttp.core;

public class CallException extends Exception {

    private static final long serialVersionUID = 3232880574229389304L;

    private FailureResult<?> mFailure;

    public CallException(FailureResult<?> failure) {
        this.mFailure = failure;
    }

    /**
     * Unchecked cast: the caller chooses F, and a mismatch only surfaces later, where the value is
     * used as F.
     */
    @SuppressWarnings("unchecked")
    public <F extends IFailure> FailureResult<F> getFailure() {
        return (FailureResult<F>) mFailure;
    }

}
