package com.evrilin.socketio.bean.response;

/**
 * The server's reason for refusing the connection ("refuseMsg").
 */
public class RefuseMsgBean {
    private String code;

    public String getCode() {
        return code;
    }
}
