/*
 * Tracks live activities in a list kept in creation order, with index 0 the oldest (the front) and
 * the last entry the current one. registerCallback attaches an AppLifecycleCallbacks to the
 * Application once; from then on it pushes each created activity and removes each destroyed one
 * without finishing it. The pop methods finish activities and remove them through the list
 * iterator, and the lookups scan from the oldest entry forward. The popAllExclude overloads are
 * @Synchronized on this instance, while the other methods take no lock.
 */
package com.jallaza.core.common.stack.impl

import android.app.Activity
import android.app.Application
import android.util.Log
import com.jallaza.core.common.stack.IActivityStack
import com.jallaza.core.common.stack.IStackPopFilter
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

class ActivityStackImpl : IActivityStack {

    /**
     * Entries leave only through pop and the popAll variants; order is insertion order, so
     * getFront and getCurrent read the two ends.
     */
    val stack: ArrayList<Activity> = ArrayList()

    /**
     * register tag
     * 注册标志
     */
    private var register = false

    /**
     * Application Callback
     * 注册监听Application 对应的回调，主要用于其他地方的回调调用
     */
    private val appCallbacks by lazy {
        // Built lazily on the first registerCallback call, and given this stack so lifecycle
        // events feed push and pop here.
        AppLifecycleCallbacks(this)
    }

    override fun registerCallback(application: Application) {
        // The flag turns repeat calls into no-ops, so the callbacks are never registered twice and
        // no activity gets pushed twice for one creation.
        if (!register) {
            application.registerActivityLifecycleCallbacks(appCallbacks)
            register = true
        }
    }

    /**
     * Scans from the oldest entry and returns the first match, so with two instances the older
     * wins; isInstance also matches subclasses of clazz.
     */
    override fun <T : Activity> getTarget(clazz: KClass<T>): T? {
        stack.forEach {
            if (clazz.isInstance(it)) {
                return it as T
            }
        }
        return null
    }

    /**
     * 包装一个Activity
     */
    private fun wrapActivity(activity: Activity): WeakReference<Activity> {
        return WeakReference<Activity>(activity)
    }

    override fun push(activity: Activity) {
        stack.add(activity)
    }

    /**
     * Nothing happens for an activity not in the list. When finish is true the entry is removed at
     * once, so the activity's later onActivityDestroyed finds it absent and does nothing.
     */
    override fun pop(activity: Activity, finish: Boolean) {
        Log.w("handlePopMain", "pop==${activity}")
        if (stack.contains(activity)) {
            if (finish) {
                activity.finish()
            }
            stack.remove(activity)
        }

    }

    /**
     * Same as popAll(null), which finishes and removes every entry through popAllInternal.
     */
    override fun popAll() {
        popAll(null)
    }

    /**
     * Pop all
     * 内部方法，即在删除Activity时不回调任何接口
     */
    private fun popAllInternal() {
        // Removing through the iterator lets entries be dropped mid-loop without a
        // ConcurrentModificationException; if finish throws, remove is skipped and that activity
        // stays in the list.
        val iterator = stack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            try {
                Log.w("handlePopMain", "popAllInternal==${activity}")

                activity.finish()
                iterator.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    @Synchronized
    override fun <T : Activity> popAllExclude(clazz: KClass<T>?) {
        // A null clazz skips nothing, so everything is finished and removed. Unlike
        // popAllInternal, the entry is removed even if finish throws. Example: [A, B, C] with
        // B::class leaves [B].
        val iterator = stack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (clazz != null && clazz.isInstance(activity)) {
                continue
            }
            try {
                Log.w("handlePopMain", "popAllExclude1==${activity}")
                activity.finish()
            } catch (e: Exception) {
            }
            iterator.remove()
        }
    }

    @Synchronized
    override fun popAllExclude(activity: Activity?) {
        // Entries are compared with ==, and a null activity matches none, so the whole stack is
        // finished and removed.
        val iterator = stack.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next == activity) {
                continue
            }
            try {
                Log.w("handlePopMain", "popAllExclude2==${next}")

                next.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            iterator.remove()
        }
    }

    @Synchronized
    private fun popAllExclude(vararg array: Any?) {
        if (array.isNotEmpty()) {
            val iterator = stack.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                val next = iterator.next()
                if (matchCondition(next, arrayOf(array))) {
                    continue
                }
                try {
                    Log.w("handlePopMain", "popAllExclude3==${next}")

                    next.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                iterator.remove()
            }
        }
    }

    /**
     * Each entry is kept unless shouldPop returns true; a popped entry is removed even if finish
     * throws.
     */
    override fun popAll(filter: IStackPopFilter?) {

        if (filter == null) {
            popAllInternal()
            return
        }

        val iterator = stack.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (filter.shouldPop(next)) {
                try {
                    Log.w("handlePopMain", "popAll==${next}")

                    next.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                iterator.remove()
            }
        }
    }

    /**
     * Determine whether the target object exists in the context
     * 根据上下文判断 condition 是否存在
     * @param activity
     * @param condition
     * @return
     */
    private fun matchCondition(activity: Activity, vararg condition: Any?): Boolean {
        // Nulls and values that are neither KClass nor Activity are ignored; a KClass matches by
        // isInstance (subclasses included), an Activity by ==, and the first hit returns true.
        if (condition.isNotEmpty()) {
            condition.iterator().forEach {
                if (null != it) {
                    if (it is KClass<*>) {
                        if (it.isInstance(activity)) {
                            return true
                        }
                    } else if (it is Activity) {
                        if (it == activity) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun <T : Activity> contains(clazz: KClass<T>): Boolean {
        stack.forEach {
            if (clazz.isInstance(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Activity.localClassName drops the app package prefix, so the argument must be in that short
     * form to match.
     */
    override fun <T : Activity> contains(localClassName: String): Boolean {
        stack.forEach {
            if (localClassName == it.localClassName) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the oldest tracked activity, or null when the stack is empty.
     */
    override fun getFront(): Activity? {
        if (stack.isEmpty()) {
            return null
        }
        return stack[0]

    }

    override fun getSize(): Int {
        return stack.size
    }

    /**
     * This is the most recently created activity still tracked, which follows creation order
     * rather than which activity is resumed.
     */
    override fun getCurrent(): Activity? {
        if (stack.isEmpty()) {
            return null
        }
        return stack.last()
    }


}
