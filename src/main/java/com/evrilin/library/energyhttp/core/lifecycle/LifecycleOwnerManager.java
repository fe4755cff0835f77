/*
 * Maps screen names to lifecycle owners, so every call tied to the same screen shares one owner.
 * An owner is created and started on its first lookup, and it is dropped again when it calls
 * remove as it is destroyed.
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * One lifecycle owner per live screen, found by the screen's name (see ILifecycleOwner.name).
 * Only FragmentActivity and Fragment screens have one.
 */
public class LifecycleOwnerManager {

    private final Map<String, ILifecycleOwner> mOwners = new HashMap<>();

    public synchronized ILifecycleOwner findOrCreate(Context context) {
        // Any other Context, such as an Application, gets null and no owner is made.
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        String name = ILifecycleOwner.name(context);
        // A name seen before returns the existing owner, so repeated lookups from one screen
        // neither create nor start another.
        ILifecycleOwner owner = mOwners.get(name);
        if (owner == null) {
            owner = new FragmentActivityLifecycleOwner(name, (FragmentActivity) context);
            add(owner);
        }
        return owner;
    }

    public synchronized ILifecycleOwner findOrCreate(Fragment fragment) {
        String name = ILifecycleOwner.name(fragment);
        ILifecycleOwner owner = mOwners.get(name);
        if (owner == null) {
            owner = new FragmentLifecycleOwner(name, fragment);
            add(owner);
        }
        return owner;
    }

    /**
     * Called with the manager's lock held; onCreate stores this manager so the owner can remove
     * itself later.
     */
    private void add(ILifecycleOwner owner) {
        mOwners.put(owner.getName(), owner);
        owner.onCreate(this);
    }

    public synchronized void remove(ILifecycleOwner owner) {
        mOwners.remove(owner.getName());
    }
}
