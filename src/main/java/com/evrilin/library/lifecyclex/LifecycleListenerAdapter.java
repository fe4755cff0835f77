package com.evrilin.library.lifecyclex;

/**
 * App-wide lifecycle events; override the ones needed.
 */
public abstract class LifecycleListenerAdapter {

    /**
     * Another activity has come to the top (resumed).
     */
    public void onTopChanged(ActivityRefer refer) {
    }

    /**
     * The first activity of the app has started: the app is in the foreground.
     */
    public void onForeground(ActivityRefer refer) {
    }

    /**
     * The last started activity has stopped: the app is in the background.
     */
    public void onBackground(ActivityRefer refer) {
    }
}
