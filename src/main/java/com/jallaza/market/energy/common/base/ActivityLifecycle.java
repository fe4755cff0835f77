/*
 * One AppComponent, given at construction, is shared by every activity and by each
 * FragmentLifecycle created here, and nothing else is kept. onActivityCreated is dispatched while
 * the activity's own super.onCreate runs, so fields are injected before any code that follows that
 * call. Every later callback is empty.
 */
package com.jallaza.market.energy.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Sets up the injection of each Base3Activity and, through FragmentLifecycle, of the Base3Fragments
 * of every FragmentActivity, as they are created.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    AppComponent appComponent;

    public ActivityLifecycle(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof Base3Activity) {
            ((Base3Activity<?>) activity).setupActivityComponent(appComponent);
        }
        // This is checked apart from Base3Activity, so a plain FragmentActivity still gets its
        // fragments handled. The true flag also covers child fragment managers, which reaches
        // nested fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentLifecycle(appComponent), true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
