/*
 * Holds the app id, key and secret that GarnodexManager.init stores in UrlConfig.sOpenApiData. The
 * fields stay public and mutable after construction.
 */
package com.garnodex.sdk;

public class OpenApiData {
    public String appId;
    public String appKey;
    public String appSecret;

    public OpenApiData(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public String toString() {
        return "OpenApiData{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                '}';
    }
}
