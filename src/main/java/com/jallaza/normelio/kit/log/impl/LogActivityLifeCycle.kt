/*
 * Tracks every created activity and the most recently started one through lifecycle callbacks, so
 * that finishAll can close all the others at once. The callbacks only fire once this object is
 * registered with an Application. The companion keeps one shared instance.
 */
package com.jallaza.normelio.kit.log.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LogActivityLifeCycle : Application.ActivityLifecycleCallbacks {
    private val activities: MutableList<Activity> = mutableListOf()
    /**
     * Set on start and cleared on stop only when it is still the same activity, so an older
     * activity stopping after a newer one starts leaves the newer one in place.
     */
    private var front: Activity? = null

    override fun onActivityStarted(activity: Activity) {
        front = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (front == activity) {
            front = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    fun finishAll() {
        if (activities.isNotEmpty()) {
            // The front activity is not finished, but clear still drops it from the list, so a
            // later finishAll will not reach it unless it is created again.
            activities.filter { it != front }.forEach {
                try {
                    it.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            activities.clear()
        }
    }

    companion object {
        val instance: LogActivityLifeCycle = LogActivityLifeCycle()
    }
}
