package com.evrilin.chargehomeclient.bean.event;

/**
 * The pile at position was deleted.
 */
public class HomePileDeleteEvent {
    private int position;

    public HomePileDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
