/*
 * Marks an event as an exposure by supplying the type code "01" that ends its point ID.
 */
package com.evrilin.library.tracker.event;

public class Expose extends Event {

    public Expose(String pointID) {
        super(pointID);
    }

    @Override
    public final String getType() {
        return "01";
    }

}
