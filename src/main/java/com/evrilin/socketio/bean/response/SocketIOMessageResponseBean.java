/*
 * Bean with private fields and getters only. Having no setters or constructor arguments, it is
 * filled by a reflection-based deserializer rather than by code.
 */
package com.evrilin.socketio.bean.response;

/**
 * Envelope of every message the server emits; body holds the event's own data.
 */
public class SocketIOMessageResponseBean {
    private String source;
    private String version;
    private String endpoint;
    private String channelId;
    private String messageType;
    private String connectId;
    private String serverId;
    /**
     * This is a primitive boolean, so a message without this field reads as false and needs no
     * acknowledgement.
     */
    private boolean ack;
    /**
     * The runtime type depends on the deserializer, so callers cast or re-parse it for each event.
     */
    private Object body;

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getConnectId() {
        return connectId;
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isAck() {
        return ack;
    }

    public Object getBody() {
        return body;
    }
}
