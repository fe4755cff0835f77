package com.evrilin.chargehomeclient.bean.response;

/**
 * Whether a pile's cars need a sync.
 */
public class HomeVinListSyncResponse {
    private String holderId;
    private int syncFlag;

    public String getHolderId() {
        return holderId;
    }

    public int getSyncFlag() {
        return syncFlag;
    }
}
