package com.normelio.basework.model;

/**
 * Base of the MVP models, which each fetch their data for one contract.
 */
public class BaseModelImpl {

    /**
     * Stops the model's pending work. The models hand each call straight to its callback and keep
     * no call of their own, so there is nothing to stop here.
     */
    public void cancel() {
    }
}
