package com.normelio.basework.model;

/**
 * Base of the MVP models, which each fetch their data for one contract.
 */
public class BaseModelImpl {

    /**
     * Called when the model's screen goes away. The models send their requests without tying them
     * to the model, so there is nothing held here to cancel.
     */
    public void cancel() {
    }
}
