/*
 * Gives each thread one ThreadHolder, kept in a static ConcurrentHashMap keyed by Thread and
 * reached through threadInstance. A holder carries a start time, a method name and a per-thread
 * StringBuilder. Callers fetch threadInstance, set the time and method, append to get(), and call
 * remove() when done to clear the time, the buffer and the map entry.
 */
package com.jallaza.normelio.kit.log.impl

import com.jallaza.sweet.lib.common.log.LogUtil
import java.util.concurrent.ConcurrentHashMap

class ThreadHolder {
    var timeStart: Long? = null
        private set
    /**
     * Because initialValue supplies a fresh builder, each thread's first get() returns an empty
     * StringBuilder rather than null.
     */
    private val mThreadLocal: ThreadLocal<StringBuilder> = object : ThreadLocal<StringBuilder>() {
        //只会调用一次
        override fun initialValue(): StringBuilder {
            return StringBuilder()
        }
    }
    var method: String? = null
        private set

    fun updateTimeStart(timeStart: Long?) {
        this.timeStart = timeStart
    }

    fun updateMehod(method: String?) {
        this.method = method
    }

    fun get(): StringBuilder {
        return if (mThreadLocal.get() != null) mThreadLocal.get()!! else StringBuilder()
    }

    fun remove() {
        timeStart = null
        mThreadLocal.remove()
        // This removes the entry for the calling thread, so remove() must run on the thread that
        // owns this holder.
        Companion.remove()
    }

    companion object {
        private const val TAG = "ThreadHolder"

        private val sThreadMap = ConcurrentHashMap<Thread, ThreadHolder>()
        /**
         * Each access logs the thread name and id. When no holder is mapped, or the lookup returns
         * null, a new holder is created and stored.
         */
        val threadInstance:ThreadHolder
            get() {
                val threadInfo: Thread = Thread.currentThread()
                LogUtil.t(TAG).i("Current thread info is " + threadInfo.name.toString() + "-" + threadInfo.id)
                if (sThreadMap.containsKey(threadInfo)) {
                    val holder = sThreadMap[threadInfo]
                    if (holder != null) {
                        return holder
                    }
                }
                val holder = ThreadHolder()
                sThreadMap[threadInfo] = holder
                return holder
            }


        private fun remove() {
            sThreadMap.remove(Thread.currentThread())
        }
    }
}
