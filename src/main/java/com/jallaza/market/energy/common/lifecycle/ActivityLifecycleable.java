/*
 * Marks a component that exposes a subject of activity lifecycle events.
 */
package com.jallaza.market.energy.common.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
