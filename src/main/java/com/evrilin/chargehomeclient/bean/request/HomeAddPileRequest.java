package com.evrilin.chargehomeclient.bean.request;

/**
 * Binds a pile by its code.
 */
public class HomeAddPileRequest {
    private String holderCode;
    private String bindingKey;

    public void setHolderCode(String holderCode) {
        this.holderCode = holderCode;
    }

    public void setBindingKey(String bindingKey) {
        this.bindingKey = bindingKey;
    }
}
