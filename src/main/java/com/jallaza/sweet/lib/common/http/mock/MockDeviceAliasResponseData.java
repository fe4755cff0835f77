/*
 * Names the JSON asset from which MockManager builds this mock answer, and keeps the time stamp
 * MockManager sets once it is made.
 */
package com.jallaza.sweet.lib.common.http.mock;

/**
 * Mock answer of the device alias query.
 */
public class MockDeviceAliasResponseData implements IMockEntity {

    private long updateTime;

    @Override
    public String getAssetPath() {
        return "mock/device_alias.json";
    }

    @Override
    public void setUpdateTime(long timeStamp) {
        updateTime = timeStamp;
    }
}
