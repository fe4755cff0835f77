/*
 * Innermost Gson model, holding the value read as the session id.
 */
package com.telsalio.alilognewsdk.model;

public class ResponseValue {
    private String value;

    public String getValue() {
        return value;
    }
    
}
