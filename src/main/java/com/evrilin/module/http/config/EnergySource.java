package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.core.ISource;

/**
 * The envelope of the energy backend: {"success": ..., "code": ..., "msg": ..., "data": ...};
 * data is kept as JSON text and parsed by the caller into its own type.
 */
public class EnergySource implements ISource {

    private boolean success;
    private String code;
    private String msg;
    private String data;

    @Override
    public boolean isSuccessful() {
        return success;
    }

    @Override
    public String data() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
