package com.evrilin.chargehomeclient.bean.event;

/**
 * Grouping class of the owner-change events.
 */
public class HomeAccountEvent {

    /**
     * Shows the owner-change page at position.
     */
    public static class ChangePageEvent {
        private int position;

        public ChangePageEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
