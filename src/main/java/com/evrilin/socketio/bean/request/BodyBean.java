package com.evrilin.socketio.bean.request;

/**
 * Body of the login request (token) and of the login reply (sessionId).
 */
public class BodyBean {
    private String token;
    private String sessionId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
