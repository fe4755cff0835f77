/*
 * Keeps an IActivityStack in step with the Android lifecycle and counts started activities.
 * Creation pushes an activity; destruction pops it with finish false, since it is already ending.
 * The counter goes up on start and down on stop, and isAppFront reports whether it is above zero.
 */
package com.jallaza.core.common.stack.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jallaza.core.common.stack.IActivityStack
import java.util.concurrent.atomic.AtomicInteger

/**
 * Activity Lifecycle Callback Listener
 * Activity 状态监听
 * 主要用于维护Activity堆栈
 * @property stack IActivityStack
 * @property mActivityCount 已启动的Activity数量
 */
class AppLifecycleCallbacks(val stack: IActivityStack) : Application.ActivityLifecycleCallbacks {

    companion object {
        val TAG = "AppLifecycleCallbacks"
    }

    private val mActivityCount = AtomicInteger(0)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.push(activity)

    }

    override fun onActivityStarted(p0: Activity) {
        mActivityCount.addAndGet(1)
    }

    override fun onActivityResumed(p0: Activity) {
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
        mActivityCount.decrementAndGet()
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.pop(activity,false)
    }

    /**
     * App is front?
     * 当前app是否在前台
     * @return
     */

    fun isAppFront(): Boolean {
        // Example: A starts (1), B starts (2), A stops (1), still front; B stops (0), now false.
        return mActivityCount.get() > 0

    }


}
