/*
 * Holds the pile id and the custom name to give it; both are Strings, null until set and returned
 * exactly as stored.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Renames a pile.
 */
public class HomeUpdateNameRequest {
    private String holderId;
    private String holderCustomName;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderCustomName(String holderCustomName) {
        this.holderCustomName = holderCustomName;
    }

    public String getHolderCustomName() {
        return holderCustomName;
    }
}
