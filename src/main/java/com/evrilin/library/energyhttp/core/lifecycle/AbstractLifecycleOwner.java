/*
 * Keeps the callers bound to one screen. When the screen is destroyed, it cancels them and leaves
 * its manager.
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import com.evrilin.library.energyhttp.core.Caller;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the callers bound to one screen and cancels those still running when it is destroyed.
 */
public abstract class AbstractLifecycleOwner implements ILifecycleOwner {

    private final String mName;
    /**
     * A LinkedHashSet ignores a second bind of the same caller and cancels callers in bind order.
     */
    private final Set<Caller<?>> mCallers = new LinkedHashSet<>();
    private LifecycleOwnerManager mManager;

    public AbstractLifecycleOwner(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void onCreate(LifecycleOwnerManager lifecycleOwnerManager) {
        // onCreateLifecycle is left to subclasses; the lifecycle it returns is pointed at this
        // owner.
        mManager = lifecycleOwnerManager;
        onCreateLifecycle().setLifecycleOwner(this);
    }

    @Override
    public void onDestroy() {
        unbindAll();
        // The manager is cleared after removal, so a second onDestroy does not remove again.
        if (mManager != null) {
            mManager.remove(this);
            mManager = null;
        }
    }

    @Override
    public synchronized void bind(Caller<?> caller) {
        mCallers.add(caller);
    }

    @Override
    public synchronized void unbind(Caller<?> caller) {
        mCallers.remove(caller);
    }

    @Override
    public void unbindAll() {
        ArrayList<Caller<?>> callers;
        // The set is copied and cleared under the lock, then cancelled outside it, so a cancel
        // that calls unbind does not change the set being walked.
        synchronized (this) {
            callers = new ArrayList<>(mCallers);
            mCallers.clear();
        }
        for (Caller<?> caller : callers) {
            caller.cancel();
        }
    }
}
