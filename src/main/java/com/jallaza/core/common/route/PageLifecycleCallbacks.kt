/*
 * Tracks the lifecycle of every activity in the app and passes each event on to the registered
 * OnPageLifecycleCallback listeners. A count of started activities decides the switches to
 * foreground and background. A stack of non-translucent activities supplies the previous page for
 * onPageChanged. The singleton must be registered with the Application to receive any events.
 */
package com.jallaza.core.common.route

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

/**
 * App 所有 Activity 页面的生命周期回调
 */
class PageLifecycleCallbacks private constructor() : Application.ActivityLifecycleCallbacks{
    companion object{
        val instance=PageLifecycleCallbacks()
    }

    /**
     * Counts activities between onStart and onStop. For example, A starts (1, front), B starts
     * (2), A stops (1), B stops (0, back).
     */
    private val pageCount = AtomicInteger()
    /**
     * Activity 栈
     */
    private val mStack=mutableListOf<Activity>()
    /**
     * A set, so registering the same listener twice still delivers each event once.
     */
    private val mCallbacks = mutableSetOf<OnPageLifecycleCallback>()

    //application 是否切换到前台，【处于整个进程的（前置、后置）状态】
    var isAppFront = false
    /**
     * 注册到前后台的 callback
     *
     * @param callback
     */
    fun registerPageCallback(callback: OnPageLifecycleCallback?) {
        if (null != callback) {
            mCallbacks.add(callback)
        }
    }

    /**
     * 反注册 callback，需传入注册时的同一个对象
     */
    fun unRegisterPageCallback(callback: OnPageLifecycleCallback?) {
        if (null != callback) {
            mCallbacks.remove(callback)
        }
    }


    /**
     * Translucent activities are neither announced nor pushed, so prev() never returns one. The
     * previous top is read before the new activity is added.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(!isTransluent(activity)){
            mCallbacks.forEach {
                it.onPageChanged(prev(),activity)
            }
            //只有不是透明的 Activity 才加入栈维护
            mStack.add(activity)
        }
    }

    private fun isTransluent(activity: Activity):Boolean{
        val attrs= intArrayOf(
                android.R.attr.windowIsTranslucent,
        )
        val t = activity.theme
        //找到主题中的windowIsTranslucent属性
        val a = t.obtainStyledAttributes(attrs)
        // Only windowIsTranslucent is read from the theme; it counts as false when the theme does
        // not set it.
        val translucent = a.getBoolean(0, false)
        // The TypedArray must not be used after recycle, so the value is copied out first.
        a.recycle()
        return translucent
    }

    private fun prev():Activity?{
        if(mStack.isEmpty()){
            return null
        }
        return mStack.last()
    }

    override fun onActivityStarted(activity: Activity) {
        //只有第一个 activity onStarted 的时候：App 切换到前台
        if (pageCount.incrementAndGet() == 1) {
            //后台 --> 前台
            mCallbacks.forEach {
                it.onAppSwitch2Front()
            }
            isAppFront = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        mCallbacks.forEach {
            it.onPageResumed(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        //只有最后一个 activity onStopped 的时候：App 切换到后台
        if (pageCount.decrementAndGet() == 0) {
            // 前台 --> 后台
            mCallbacks.forEach {
                it.onAppSwitch2Back()
            }
            isAppFront = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        mCallbacks.forEach {
            it.onPagePaused(activity)
        }
    }

    /**
     * Translucent activities were never added, so removing them changes nothing.
     */
    override fun onActivityDestroyed(activity: Activity) {
        mStack.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }



    /**
     * Counts tracked non-translucent activities that are not yet destroyed, not the started ones.
     */
    val activityCount:Int
        get() {
            return mStack.size
        }


    var isAppRunning=false

}
