/*
 * Marks a component that exposes a subject of fragment lifecycle events.
 */
package com.jallaza.market.energy.common.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
