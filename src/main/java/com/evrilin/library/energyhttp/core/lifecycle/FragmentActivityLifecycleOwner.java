/*
 * Binds an owner to a FragmentActivity: the constructor wraps the activity in one
 * AndroidLifecycle, whose destroy observer is registered at once, and onCreateLifecycle returns
 * that same instance on every call.
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityLifecycleOwner extends AbstractLifecycleOwner {

    private ILifecycle mLifecycle;

    public FragmentActivityLifecycleOwner(String name, FragmentActivity fragmentActivity) {
        super(name);
        this.mLifecycle = new AndroidLifecycle(fragmentActivity);
    }


    @Override
    public ILifecycle onCreateLifecycle() {
        return mLifecycle;
    }

}
