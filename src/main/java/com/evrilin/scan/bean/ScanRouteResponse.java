/*
 * Single-field result of ScanApi.getScanRouteInfo: the route URL to open for the scanned code.
 */
package com.evrilin.scan.bean;

/**
 * 扫码后要打开的 Meepo 路由
 */
public class ScanRouteResponse {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
