/*
 * Listens to activity events for the whole app. A count of started activities gives foreground and
 * background, and the last resumed activity gives the top. Each listener gets a new ActivityRefer
 * per event, a weak reference, so the activity is not held strongly through it.
 */
package com.evrilin.library.lifecyclex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows every activity of the app (registered by AppCache when the app starts) and tells its
 * listeners which one is on top and when the app goes to the foreground or background.
 */
public final class LifecycleX implements Application.ActivityLifecycleCallbacks {

    private static final LifecycleX sGlobal = new LifecycleX();

    private final List<LifecycleListenerAdapter> mListeners = new CopyOnWriteArrayList<>();
    private Activity mTop;
    private int mStarted;

    public static LifecycleX global() {
        return sGlobal;
    }

    public void register(Application application) {
        // Unregistering first keeps a repeated register from adding these callbacks twice and so
        // doubling every event.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addLifecycleListener(LifecycleListenerAdapter listener) {
        // Null and duplicate listeners are skipped; CopyOnWriteArrayList lets listeners be added
        // while an event is being delivered.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports foreground. Example: A starts (1, foreground), B
        // starts (2), A stops (1), B stops (0, background).
        if (mStarted++ == 0) {
            for (LifecycleListenerAdapter listener : mListeners) {
                listener.onForeground(new ActivityRefer(activity));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming the activity that is already on top reports nothing.
        if (mTop != activity) {
            mTop = activity;
            for (LifecycleListenerAdapter listener : mListeners) {
                listener.onTopChanged(new ActivityRefer(activity));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The check keeps the count from going below zero when a stop comes for an activity that
        // started before register.
        if (mStarted > 0 && --mStarted == 0) {
            for (LifecycleListenerAdapter listener : mListeners) {
                listener.onBackground(new ActivityRefer(activity));
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing the top drops the reference to a destroyed activity.
        if (mTop == activity) {
            mTop = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
