package com.evrilin.chargehomeclient.bean.event;

/**
 * The phone's network came back (true) or went away (false).
 */
public class HomePileNetEvent {
    private boolean connected;

    public HomePileNetEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
