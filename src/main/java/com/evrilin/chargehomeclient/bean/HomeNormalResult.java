package com.evrilin.chargehomeclient.bean;

/**
 * Reply of the pile calls that answer with a plain result: success, code, message and a boolean data.
 */
public class HomeNormalResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String code;
    public String msg;
    public boolean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isData() {
        return data;
    }
}
