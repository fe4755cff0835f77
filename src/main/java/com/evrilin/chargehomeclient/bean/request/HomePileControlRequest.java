/*
 * Pairs a pile id with an int command code; commandState reads 0 until set, and this class
 * attaches no meaning to its values.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * A command for a pile over HTTP.
 */
public class HomePileControlRequest {
    private String holderId;
    private int commandState;

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setCommandState(int commandState) {
        this.commandState = commandState;
    }

    public int getCommandState() {
        return commandState;
    }
}
