/*
 * Holds a business failure's string code and message. isError reports whether the instance is an
 * IError, such as EnergyError, so that callbacks can route it to onError.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.core.IError;
import com.evrilin.library.energyhttp.core.IFailure;

/**
 * @Description: 默认异常(业务异常)
 */
public class EnergyFailure implements IFailure {
    private String mCode;
    private String mMessage;

    public EnergyFailure() {
    }

    public EnergyFailure(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public String getMessage() {
        // An unset message, such as the one for an HTTP 401 from the failure factory, reads as an
        // empty string, never null.
        return mMessage == null ? "" : mMessage;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean isError() {
        return this instanceof IError;
    }
}
