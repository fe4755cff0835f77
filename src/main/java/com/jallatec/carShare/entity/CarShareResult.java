/*
 * A generic, Serializable wrapper for the platform's answers, with a getter and setter for each of
 * its three fields. data is typed by T; toString prints the code, the quoted message and data
 * through its own toString.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;

/**
 * The car-sharing platform's answer: a code (1000 is success), a message and the data.
 */
public class CarShareResult<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CarShareResult{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
