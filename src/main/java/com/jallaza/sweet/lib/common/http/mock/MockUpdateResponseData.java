/*
 * Names the JSON asset for MockManager to read this answer from, and holds the creation time
 * MockManager stamps on it.
 */
package com.jallaza.sweet.lib.common.http.mock;

/**
 * Mock answer of the update check.
 */
public class MockUpdateResponseData implements IMockEntity {

    private long updateTime;

    @Override
    public String getAssetPath() {
        return "mock/update.json";
    }

    @Override
    public void setUpdateTime(long timeStamp) {
        updateTime = timeStamp;
    }
}
