package com.evrilin.library.tracker.runtime;

/**
 * An activity that is exposed as a page event each time it comes to the top.
 */
public interface Trackable {

    String getEventId();
}
