package com.evrilin.energesdk.tracker

import com.evrilin.library.tracker.Tracker

/**
 * The SDK's own tracking moments: the events gathered while starting, and those of a page that
 * goes to the background, are uploaded at once.
 */
object TrackerUtils {
    @JvmStatic
    fun trackerInit() {
        Tracker.reportAllCache()
    }

    @JvmStatic
    fun trackerBackground() {
        Tracker.reportAllCache()
    }
}
