/*
 * Each platform callback maps one-to-one to the matching RxLifecycle ActivityEvent and is pushed
 * through one helper into the activity's subject. Streams bound to that subject can then end on
 * the right event. Activities that do not implement ActivityLifecycleable are skipped. Saving
 * instance state emits nothing, since ActivityEvent has no such value.
 */
package com.jallaza.market.energy.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Feeds the lifecycle events of each ActivityLifecycleable activity into its lifecycle subject.
 */
public class ActivityLifecycleForRxLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * provideLifecycleSubject must return the same subject on every call, as Base3Activity's final
     * method does, so every event lands in one stream.
     */
    private void emit(Activity activity, ActivityEvent event) {
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        emit(activity, ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        emit(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        emit(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        emit(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        emit(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        emit(activity, ActivityEvent.DESTROY);
    }
}
