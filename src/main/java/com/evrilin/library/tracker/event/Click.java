/*
 * Marks an event as a click by supplying the type code "02" that ends its point ID.
 */
package com.evrilin.library.tracker.event;

public class Click extends Event {

    public Click(String pointID) {
        super(pointID);
    }

    @Override
    public final String getType() {
        return "02";
    }

}
