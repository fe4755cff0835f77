package com.dalvotia;

/**
 * The servers' answer envelope: {"code":1000,"message":"...","data":{...}}. Code 1000 is success;
 * the negative codes are the SDK's own, for failures that happen before or after the server.
 */
public class BaseResult<T> {
    public static final int SUCCESS_CODE = 1000;
    /** A transport or stream error, before any server result arrived. */
    public static final int REQUEST_ERROR_CODE = -1;
    /** The certificate came back but could not be stored. */
    public static final int CERT_DEPLOY_ERROR_CODE = -2;
    /** A parameter the call needs is missing. */
    public static final int CODE_PARAM_IS_ERROR = -3;

    public int code;
    public String message;
    public T data;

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

    public String getMsg() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
