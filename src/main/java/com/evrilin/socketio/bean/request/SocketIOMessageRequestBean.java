/*
 * Mutable bean with plain getters and setters, filled in before an emit and then serialized. Its
 * string fields are null until set.
 */
package com.evrilin.socketio.bean.request;

/**
 * Envelope of every message the client emits (login, logout, business messages).
 */
public class SocketIOMessageRequestBean {
    private String source;
    private String channelId;
    private String connectId;
    /**
     * This is a primitive long, so it is sent as 0 when never set, never as null.
     */
    private long clientId;
    /**
     * The body is typed as Object so one envelope can carry any payload; for login it carries a
     * BodyBean holding the token.
     */
    private Object body;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
