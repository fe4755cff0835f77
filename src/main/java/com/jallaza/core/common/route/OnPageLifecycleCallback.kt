package com.jallaza.core.common.route

/**
 * page is an Activity or a Fragment, hence Any. prev and current may be null.
 */
interface OnPageLifecycleCallback {
    /**
     * 页面暂停
     * @param page Activity/Fragment
     */
    fun onPagePaused(page: Any?)

    /**
     * 页面重新显示
     * @param page Activity/Fragment
     */
    fun onPageResumed(page: Any?)

    /**
     * App 切换到前台
     */
    fun onAppSwitch2Front()

    /**
     * App 切换到后台
     */
    fun onAppSwitch2Back()

    /**
     * 页面转换
     *
     * @param prev 前一个页面
     * @param current 当前页面
     */
    fun onPageChanged(prev: Any?, current: Any?)
}
