package com.evrilin.chargehomeclient.bean.event;

/**
 * Grouping class of the BLE events.
 */
public class HomeBleEvent {

    /**
     * The pile at position was updated over BLE.
     */
    public static class BleUpdatePileInfoEvent {
        private int position;

        public BleUpdatePileInfoEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
