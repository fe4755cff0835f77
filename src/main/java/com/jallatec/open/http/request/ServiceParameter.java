/*
 * Pairs a key with a value; there are no setters, so both are fixed by the two-argument
 * constructor, and the no-argument constructor leaves both null.
 */
package com.jallatec.open.http.request;

import java.io.Serializable;

/**
 * One key/value parameter of a remote control service.
 */
public class ServiceParameter implements Serializable {
    private String key;
    private String value;

    public ServiceParameter() {
    }

    public ServiceParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ServiceParameter{key='" + key + "', value='" + value + "'}";
    }
}
