/*
 * Applies the analytics part of a changed global config to the tracker. A config without analytics
 * is ignored, a filter list is wrapped in EventFilterImpl and handed over when present, and the
 * enable flag is always passed on.
 */
package com.evrilin.energesdk.tracker

import com.evrilin.energesdk.globalconfig.GlobalConfig
import com.evrilin.energesdk.globalconfig.GlobalConfigObserver
import com.evrilin.library.tracker.Tracker
import com.evrilin.library.tracker.event.Event
import com.evrilin.library.tracker.runtime.EventFilter

object TrackerGlobalConfigObserver : GlobalConfigObserver {
    override fun onConfigChanged(config: GlobalConfig) {
        val analytics = config.analytics ?: return
        val filterEvent = analytics.filterEvent
        if (filterEvent != null) {
            Tracker.checkEventFilter(EventFilterImpl(filterEvent))
        }
        Tracker.checkSwitch(analytics.enable)
    }

    /**
     * Returns true on the first filter whose id equals the event's id and whose version list
     * contains the literal version, and false for an empty list or no match.
     */
    class EventFilterImpl(private var filters: ArrayList<Filter>) : EventFilter {
        override fun filter(event: Event): Boolean {
            for (filter in filters) {
                if (event.eventId == filter.eventId) {
                    if (filter.filterVersion?.contains("1.0.10.10") == true) {
                        return true
                    }
                }

            }
            return false
        }

    }

    class Analytics {
        var enable: Boolean = false

        var filterEvent: ArrayList<Filter>? = null
    }

    class Filter {
        var eventId: String? = null

        var filterVersion: ArrayList<String>? = null
    }
}
