/*
 * Keeps one holder per thread in a static map, each with a start time, a method name and a
 * thread-local StringBuilder. getThreadInstance looks up the holder for the calling thread, or
 * creates one and registers it. remove clears the start time, the StringBuilder and the map entry
 * for Thread.currentThread(), so it must run on the same thread that got the holder.
 */
package com.jallaza.market.energy.common.http.impl

import com.jallaza.sweet.lib.common.log.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 持有当前线程信息的类
 */
class ThreadHolder {
    //线程开始的时间
    var timeStart: Long? = null
        private set
    //请求方法
    var method: String? = null
        private set

    /**
     * 线程本地变量
     */
    private val mThreadLocal = object: ThreadLocal<StringBuilder>(){
        // A thread's first get returns an empty builder; after remove, the next get starts with a
        // new empty one.
        override fun initialValue(): StringBuilder {
            return StringBuilder()
        }
    }

    fun updateTimeStart(timeStart: Long?) {
        this.timeStart = timeStart
    }

    fun updateMehod(method: String?) {
        this.method = method
    }

    fun get(): StringBuilder {
        return mThreadLocal.get()
    }

    /**
     * The method name is not reset here, but the holder leaves the map, so the next
     * getThreadInstance on this thread creates a fresh holder.
     */
    fun remove() {
        timeStart = null
        mThreadLocal.remove()
        Companion.remove()
    }

    companion object {
        private val TAG = "ThreadHolder"
        private val sThreadMap = ConcurrentHashMap<Thread, ThreadHolder>()
        /**
         * The key is always the calling thread, so a holder is created only by the thread it
         * belongs to and is reused until that thread calls remove.
         */
        fun getThreadInstance(): ThreadHolder {
            val thread = Thread.currentThread()
            LogUtil.t(TAG).i("Current thread info is ${thread.name}-${thread.id}")
            if (sThreadMap.containsKey(thread)) {
                val instance = sThreadMap[thread]
                if (instance != null) return instance
            }

            val instance = ThreadHolder()
            sThreadMap[thread] = instance
            return instance
        }

        private fun remove() {
            sThreadMap.remove(Thread.currentThread())
        }
    }
}
