/*
 * Throttles page routing so that only one URL is accepted per LIMIT_ROUTER_INTERVAL (400 ms), and
 * links each navigation to its callback. add2RouteEnqueue accepts a non-empty URL only while no
 * lock is active. It records the URL as currentUrl and schedules a Timer task that clears both the
 * lock and currentUrl after the interval. Separately, createRouteEvent stores a callback under a
 * fresh id, and notifyRouteEvent later fires success or failure for that id and drops it.
 */
package com.jallaza.core.common.route

import com.jallaza.core.common.protect.LDPProtect
import com.jallaza.core.common.util.RandomUtil
import java.util.Timer
import java.util.TimerTask

/**
 * 点击事件过滤，避免短时间内多次打开页面
 * [RouteClickFilter.add2RouteEnqueue]在跳转间隔内仅放行一次请求，结合[RouteClickFilter.createRouteEvent]
 * [RouteClickFilter.notifyRouteEvent]，可以回调每次跳转的结果
 */
class RouteClickFilter {
    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_FAIL = 1
        const val EVENT_WEEX_ROUTE = "sw_event_weex_route"
        /**
         * Created eagerly; getInstance returns this same object every time.
         */
        private val instance: RouteClickFilter = RouteClickFilter()
        fun getInstance(): RouteClickFilter {
            return instance
        }

        val TAG: String = "RouteClickFilter"
        const val LIMIT_ROUTER_INTERVAL = 400L //页面跳转间隔,防止重复请求
        const val UNIQUE_ID_LEN = 10
    }

    @Volatile
    var currentUrl: String? = null
        private set

    private var isRouteNow = false
    private val routeIds: MutableList<String> = mutableListOf()
    private val mRouteMapping: MutableMap<String, IRouterCallback?> = mutableMapOf()

    /**
     * A single Timer thread runs every unlock task.
     */
    private val mTimer = Timer()

    @LDPProtect
    private fun lockRouter() {
        isRouteNow = true
        // Example: a request at t=0 is accepted, one at t=150 is rejected, and the first request
        // after this task runs at t=400 is accepted.
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                // Locks the outer instance, not the TimerTask, so this shares the monitor used by
                // add2RouteEnqueue.
                synchronized(this@RouteClickFilter) {
                    isRouteNow = false
                    currentUrl = null
                }
            }
        }, LIMIT_ROUTER_INTERVAL)
    }

    @LDPProtect
    @Synchronized
    fun add2RouteEnqueue(weexUrl: String?): Boolean {
        if (weexUrl.isNullOrEmpty()) {
            return false
        }
        return if (isRouteNow) {
            false
        } else {
            currentUrl = weexUrl
            lockRouter()
            true
        }
    }

    @LDPProtect
    private fun createRouteId(): String {
        val genId = RandomUtil.genrateRandomString(UNIQUE_ID_LEN)
        // Draws again when the id is still held by a pending event; ids are freed only in
        // notifyRouteEvent.
        return if (routeIds.contains(genId)) {
            createRouteId()
        } else {
            routeIds.add(genId)
            genId
        }
    }

    @LDPProtect
    fun createRouteEvent(url: String, callback: IRouterCallback?): RouteEvent {
        val event = RouteEvent()
        event.id = createRouteId()
        event.url = url
        // A null callback is still stored, so notifyRouteEvent can remove the entry afterwards.
        mRouteMapping[event.id] = callback
        return event
    }

    @LDPProtect
    fun notifyRouteEvent(routeEvent: RouteEvent?, result: Int): Boolean {
        if (routeEvent == null) {
            return false
        }
        routeEvent.result = result
        val callback = mRouteMapping[routeEvent.id]
        // Any result other than RESULT_SUCCESS, including RESULT_FAIL, reports failure with code
        // 400 and the event URL.
        when (result) {

            RESULT_SUCCESS -> {
                callback?.onRouteSuccess()
            }
            else -> {
                callback?.onRouteFail(RouteResult.Failure.code, "跳转路由${routeEvent.url}失败")
            }
        }
        // Clears currentUrl only; the timer still holds the lock until the interval ends.
        currentUrl = null
        routeIds.remove(routeEvent.id)
        mRouteMapping.remove(routeEvent.id)
        return true
    }
}
