package com.evrilin.chargehomeclient.bean.event;

/**
 * Asks the home page to show the pile page at index.
 */
public class HomeChargeIndexEvent {
    private int index;

    public HomeChargeIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
