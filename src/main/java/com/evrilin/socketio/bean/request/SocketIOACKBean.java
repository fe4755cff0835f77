/*
 * Mutable bean of seven string fields with plain getters and setters, all null until set. Six of
 * the names (source, version, endpoint, channelId, messageType, connectId) match fields of
 * SocketIOMessageResponseBean, so a reply can be filled by copying them from the received
 * envelope.
 */
package com.evrilin.socketio.bean.request;

/**
 * Acknowledgement sent back on "ackEvent" for a server message flagged as ack.
 */
public class SocketIOACKBean {
    private String source;
    private String version;
    private String endpoint;
    private String channelId;
    private String messageType;
    private String connectId;
    /**
     * This is the only field here with no counterpart of the same name in
     * SocketIOMessageResponseBean.
     */
    private String ackId;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public String getAckId() {
        return ackId;
    }
}
