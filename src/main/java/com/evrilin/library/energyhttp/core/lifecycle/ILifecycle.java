package com.evrilin.library.energyhttp.core.lifecycle;

/**
 * The life of a screen, as seen by the owner of the calls made for it.
 */
public interface ILifecycle {

    void setLifecycleOwner(ILifecycleOwner lifecycleOwner);

    void onDestroy();
}
