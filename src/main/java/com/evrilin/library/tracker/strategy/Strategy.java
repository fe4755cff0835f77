/*
 * Base for tracking strategies. It holds the reporter and storage that subclasses use through
 * package-visible fields, and each subclass decides in track how an event reaches them.
 */
package com.evrilin.library.tracker.strategy;

import com.evrilin.library.tracker.event.Event;
import com.evrilin.library.tracker.runtime.Reporter;
import com.evrilin.library.tracker.runtime.Storage;

public abstract class Strategy {

    Reporter mReporter;
    Storage mStorage;

    public Strategy(Reporter reporter, Storage storage) {
        mReporter = reporter;
        mStorage = storage;
    }

    public abstract void track(Event event);

}
