package com.evrilin.library.lifecyclex;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A weak reference to an activity handed to lifecycle listeners; get() is null once it is gone.
 */
public class ActivityRefer extends WeakReference<Activity> {

    public ActivityRefer(Activity activity) {
        super(activity);
    }
}
