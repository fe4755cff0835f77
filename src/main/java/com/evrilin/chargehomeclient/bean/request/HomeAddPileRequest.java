package com.evrilin.chargehomeclient.bean.request;

/**
 * Binds a pile by its code.
 * The JSON body (FastJson) is written from its getters.
 */
public class HomeAddPileRequest {
    private String holderCode;
    private String bindingKey;

    public String getHolderCode() {
        return holderCode;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setHolderCode(String holderCode) {
        this.holderCode = holderCode;
    }

    public void setBindingKey(String bindingKey) {
        this.bindingKey = bindingKey;
    }
}
