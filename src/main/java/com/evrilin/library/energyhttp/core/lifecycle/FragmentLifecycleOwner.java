/*
 * Binds an owner to a Fragment: the constructor wraps the fragment in one AndroidLifecycle,
 * registering its destroy observer, and onCreateLifecycle returns that instance on every call.
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import androidx.fragment.app.Fragment;

public final class FragmentLifecycleOwner extends AbstractLifecycleOwner {

    private ILifecycle mLifecycle;

    public FragmentLifecycleOwner(String name, Fragment fragment) {
        super(name);
        this.mLifecycle = new AndroidLifecycle(fragment);
    }


    @Override
    public ILifecycle onCreateLifecycle() {
        return mLifecycle;
    }
}
