/*
 * Adds a data field to the status model; getData never returns null.
 */
package com.telsalio.alilognewsdk.model;

public class ParsedResponse extends ResponseStatus {
    public ResponseWrapper data;

    public ResponseWrapper getData() {
        return data == null ? new ResponseWrapper() : data;
    }
    
}
