package com.evrilin.chargehomeclient.bean.response;

/**
 * OAuth code of the pile service.
 */
public class HomeOAuthResponse {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
