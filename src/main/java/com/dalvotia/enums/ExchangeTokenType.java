package com.dalvotia.enums;

/**
 * What the caller hands over for a TSP token; the key is the request body's field name.
 */
public enum ExchangeTokenType {
    ACCESSTOKEN("accessToken"), AUTHCODE("code");

    public String key;

    ExchangeTokenType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
