/*
 * Middle Gson model; getContent returns an empty value holder when content is absent.
 */
package com.telsalio.alilognewsdk.model;

public class ResponseWrapper {
    private ResponseValue content;

    public ResponseValue getContent() {
        return content == null ? new ResponseValue() : content;
    
    }
    
}
