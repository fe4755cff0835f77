package com.evrilin.library.tracker.runtime;

import com.evrilin.library.tracker.event.Event;

/**
 * Decides which events are dropped before they are tracked.
 */
public interface EventFilter {

    /**
     * @return true to drop the event
     */
    boolean filter(Event event);
}
