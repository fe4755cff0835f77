/*
 * Subscribes one listener to a list of named events on the RxEventNotification bus and keeps each
 * subscription so they can all be disposed together. enableListen creates the subscriptions and
 * disableListen disposes and clears them.
 */
package com.jallaza.core.common.route.event

import com.jallaza.market.energy.common.notification.RxEventNotification
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass

class EventListenProxy(private var eventList: List<Pair<String, KClass<*>?>>, private var listener: OnEventListener?) {

    private var isListenEnable : Boolean = false

    private var listenerList = mutableListOf<Disposable>()

    companion object {
        @JvmStatic
        fun buildInstance(eventList: List<Pair<String, KClass<*>?>>, listener: OnEventListener?) : EventListenProxy {
            return EventListenProxy(eventList, listener)
        }
    }

    fun enableListen() {
        if (eventList.isEmpty()) {
            return
        }
        eventList.forEach { eventPair ->
            var eventName = eventPair.first
            var eventData = eventPair.second
            if (eventName.isNotEmpty()) {
                // A null payload class falls back to Void::class, and each item's data reaches the
                // listener along with its event name.
                val iDisposable = RxEventNotification.instance.listen(eventName, eventData ?: Void::class).subscribe { data ->
                    listener?.onEventReceived(eventName, data.data)
                }
                listenerList.add(iDisposable)
                // Set only once a non-empty name has subscribed, so disableListen returns early if
                // enableListen subscribed nothing.
                isListenEnable = true
            }
        }
    }

    fun disableListen() {
        if (!isListenEnable) {
            return
        }
        listenerList.forEach { iDisposable ->
            if (!iDisposable.isDisposed) {
                iDisposable.dispose()
            }
        }
        listenerList.clear()
    }


}
