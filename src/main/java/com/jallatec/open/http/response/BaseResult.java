/*
 * Wraps each TSP answer in a code, a message, a hint and a typed payload, and callers test
 * isSuccess before using getData. getMessage and getHint turn null into an empty string so text
 * can be shown without null checks, while getData may still return null.
 */
package com.jallatec.open.http.response;

import java.io.Serializable;

/**
 * The TSP's answer: a code (1000 is success), a message, an optional hint and the data.
 */
public class BaseResult<T> implements Serializable {
    public static final int SUCCESS_CODE = 1000;

    private int code;
    private String message;
    private String hint;
    private T data;

    public BaseResult() {
    }

    public BaseResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Success is only the exact code 1000, so any other code counts as failure, including the 0
     * left by the no-argument constructor.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", message='" + message + "', hint='" + hint + "', data=" + data + "}";
    }
}
