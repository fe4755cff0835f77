/*
 * Plain holder, with getters and setters, for the name, callback id and data map given in the
 * class comment. Nothing is checked, so any of them may be null when a parsed call leaves it out.
 */
package com.evrilin.common.web;

import java.util.HashMap;

/**
 * H5 调用原生时传入的参数：{"name": 动作名, "callbackId": 回调id, "data": {...}}
 */
public class JsParamInfo {
    private String name;
    private String callbackId;
    private HashMap<String, Object> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
