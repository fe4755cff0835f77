/*
 * Lets a component publish its lifecycle events through an Rx subject.
 */
package com.jallaza.market.energy.common.lifecycle;

import io.reactivex.subjects.Subject;

public interface Lifecycleable<E> {
    Subject<E> provideLifecycleSubject();
}
