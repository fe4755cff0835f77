package com.normelio.basework.model;

/**
 * Base of the MVP models, which each fetch their data for one contract.
 */
public class BaseModelImpl {

    /**
     * Called by presenters when their screen goes. The models keep no call of their own: each
     * request is tied to its screen by call(context, ...), which cancels it, so nothing is left
     * here to cancel.
     */
    public void cancel() {
    }
}
