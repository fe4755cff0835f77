package com.jallaza.sweet.lib.common.http.impl;

/**
 * Errors that the client reports in place of a server answer.
 */
public enum HttpError {

    BAD_REQUEST(400, "客户端请求错误"),

    SERVER_ERROR(500, "服务端错误");

    private final int code;
    private final String message;

    HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
