/*
 * Marks a failure as an error by implementing IError, which makes isError true. It carries a
 * numeric error code alongside the inherited string code.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.core.IError;

/**
 * @Description: 默认异常(二级服务异常)
 */
public class EnergyError extends EnergyFailure implements IError {

    private int mErrorCode;

    public EnergyError() {
    }

    public EnergyError(int code) {
        mErrorCode = code;
    }


    public void setErrorCode(int code) {
        mErrorCode = code;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

}
