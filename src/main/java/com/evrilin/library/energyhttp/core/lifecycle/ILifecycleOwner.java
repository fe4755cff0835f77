/*
 * Contract for objects that hold callers for the span of a lifecycle. name(owner) joins the class
 * name and hash code with a dot, so an instance of a.B hashing to 42 is named "a.B.42".
 */
package com.evrilin.library.energyhttp.core.lifecycle;

import com.evrilin.library.energyhttp.core.Caller;

public interface ILifecycleOwner {

    static <Owner> String name(Owner owner) {
        return owner.getClass().getName() + "." + owner.hashCode();
    }

    String getName();

    void onCreate(LifecycleOwnerManager lifecycleOwnerManager);

    /**
     * Creates the lifecycle this owner is bound to.
     */
    ILifecycle onCreateLifecycle();

    void onDestroy();

    void bind(Caller<?> caller);

    void unbind(Caller<?> caller);

    void unbindAll();
}
