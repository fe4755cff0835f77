package com.garnodex.sdk.api;

import com.garnodex.sdk.GarnodexManager;
import com.garnodex.sdk.OpenApiData;

public class UrlConfig {
    public static OpenApiData sOpenApiData;

    /**
     * The open API's base URL for GarnodexManager.sEnv. The setting "backend.url" points every
     * environment at the backend this app is run against.
     */
    public static String getUrl() {
        String env = GarnodexManager.sEnv == EnvType.PRO ? "pro" : "test";
        return System.getProperty("backend.url", "http://localhost/") + "garnodex/" + env + "/";
    }

    public static OpenApiData getOpenApiData() {
        return sOpenApiData;
    }
}
