package com.jallaza.core.common.stack

import android.app.Activity

/**
 * Returning true finishes the Activity and removes it; false keeps it.
 */
interface IStackPopFilter {
    /**
     * 是否需要移除该栈显示
     * @param activity
     * @return
     */
    fun shouldPop(activity: Activity): Boolean

}
