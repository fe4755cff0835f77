package com.jallaza.core.common.stack

import android.app.Activity
import android.app.Application
import kotlin.reflect.KClass

/**
 * Index 0 is the oldest entry (getFront, bottom) and the last index is the newest (getCurrent,
 * top). Class lookups use isInstance, so subclasses match too. Popping calls finish() and drops
 * the entry straight away.
 */
interface IActivityStack {

    /**
     * Register callback
     * 注册回调
     * @param application
     */
    fun registerCallback(application: Application)

    /**
     * Get target
     * 获取栈中对应类的Activity
     * @param T
     * @param clazz Class<T>
     * @return 栈中对应类的实例,若栈中不存在,返回null
     */
    fun <T : Activity> getTarget(clazz: KClass<T>): T?

    /**
     * Push an Activity stack
     * 压入一个Activity进栈
     * @param activity 当前Activity
     */
    fun push(activity: Activity)

    /**
     * Pop an Activity stack
     * 弹出栈中Activity
     * @param finish
     */
    fun pop(activity: Activity, finish: Boolean = true)

    /**
     * Pop all activity
     * 弹出所有Activity
     */
    fun popAll()

    /**
     * Pop all activity
     * 弹出所有的Activity，除了class对应的Activity
     * @param T
     * @param clazz Class<T>
     */
    fun <T : Activity> popAllExclude(clazz: KClass<T>?)

    /**
     * Pop all activity
     * 弹出所有的Activity，除了activity对应的Activity
     * @param activity 当前的Activity
     */
    fun popAllExclude(activity: Activity?)

    /**
     * Pop all activity
     * 弹出所有
     * @param filter 过滤器，为null时弹出所有Activity
     */
    fun popAll(filter: IStackPopFilter?)


    /**
     * Contains
     * 栈中是否存在clazz类型Activity
     * @param T
     * @param clazz
     * @return
     */
    fun <T : Activity> contains(clazz: KClass<T>): Boolean

    /**
     * Contains
     * 根据类名判断栈中是否存在对应Activity
     * @param T
     * @param localClassName
     * @return
     */
    fun <T : Activity> contains(localClassName: String): Boolean

    /**
     * Get front activity
     * 获取栈底Activity
     * @return 栈底
     */
    fun getFront(): Activity?

    /**
     * Get the size of this stack.
     * 获取栈的个数
     * @return
     */
    fun getSize(): Int

    /**
     * Get current activity
     * 获取当前Activity
     * @return 当前栈顶Activity
     */
    fun getCurrent(): Activity?

}
