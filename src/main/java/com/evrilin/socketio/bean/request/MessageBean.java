package com.evrilin.socketio.bean.request;

/**
 * A message kept until the socket has logged in.
 */
public class MessageBean {
    private String event;
    private SocketIOMessageRequestBean bean;

    public MessageBean(String event, SocketIOMessageRequestBean bean) {
        this.event = event;
        this.bean = bean;
    }

    public String getEvent() {
        return event;
    }

    public SocketIOMessageRequestBean getBean() {
        return bean;
    }
}
