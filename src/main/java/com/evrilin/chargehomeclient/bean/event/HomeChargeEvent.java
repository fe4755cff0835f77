package com.evrilin.chargehomeclient.bean.event;

/**
 * A pile's network state changed, for the page at position.
 */
public class HomeChargeEvent {
    private int position;
    private int netState;

    public int getPosition() {
        return position;
    }

    public int getNetState() {
        return netState;
    }
}
