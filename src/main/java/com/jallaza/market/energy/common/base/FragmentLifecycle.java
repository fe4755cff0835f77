/*
 * Fragment lifecycle callbacks that give the AppComponent to each Base3Fragment as it attaches, by
 * calling its setupFragmentComponent. Every other callback is empty, so attach is the only point
 * where this class acts. The component comes in through the constructor and is kept for all
 * fragments the callbacks see. Work added to any of the empty overrides would run for every
 * fragment these callbacks are registered for.
 */
package com.jallaza.market.energy.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Shared by every fragment these callbacks see; set once in the constructor.
     */
    AppComponent appComponent;

    public FragmentLifecycle(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        // Other fragments are skipped; the raw cast lets one instance serve a Base3Fragment of any
        // presenter type.
        if (f instanceof Base3Fragment) {
            ((Base3Fragment) f).setupFragmentComponent(appComponent);
        }
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {

    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {

    }
}
