/*
 * Forwards fragment visibility changes to a single registered page callback, so fragments report
 * resume and pause like activities do.
 */
package com.jallaza.core.common.route

import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic

class FragmentLifecycleHelper {
    private var mCallback: OnPageLifecycleCallback? = null

    fun registerCallback(callback: OnPageLifecycleCallback?) {
        mCallback = callback
    }

    /**
     * Does nothing until a callback is registered; registering again replaces the previous
     * callback.
     */
    fun onFragmentVisible(fragment: Fragment, isVisibleToUser: Boolean) {
        mCallback?.run {
            if (isVisibleToUser) onPageResumed(fragment) else onPagePaused(fragment)
        }
    }

    companion object {
        @JvmStatic
        val instance = FragmentLifecycleHelper()
    }
}
