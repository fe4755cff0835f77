/*
 * Ties the library's lifecycle to an AndroidX Lifecycle. Either constructor registers an observer
 * on the activity's or fragment's lifecycle. When that lifecycle reaches ON_DESTROY, the observer
 * calls onDestroy, which unregisters the observer and passes destruction on to the owner given
 * through setLifecycleOwner. That owner must be set before the host is destroyed, because
 * onDestroy calls it directly.
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class AndroidLifecycle implements ILifecycle {

    private ILifecycleOwner mLifecycleOwner;

    private Lifecycle mLifecycle;

    private LifecycleEventObserver SYSTEM =  new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Only ON_DESTROY is acted on; every other event is ignored.
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
            }
        }
    };

    public AndroidLifecycle(FragmentActivity fragmentActivity) {
        mLifecycle = fragmentActivity.getLifecycle();
        mLifecycle.addObserver(SYSTEM);
    }

    public AndroidLifecycle(Fragment fragment) {
        mLifecycle = fragment.getLifecycle();
        mLifecycle.addObserver(SYSTEM);
    }


    @Override
    public void setLifecycleOwner(ILifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onDestroy() {
        mLifecycle.removeObserver(SYSTEM);
        mLifecycle = null;

        mLifecycleOwner.onDestroy();
        mLifecycleOwner = null;
    }

}
