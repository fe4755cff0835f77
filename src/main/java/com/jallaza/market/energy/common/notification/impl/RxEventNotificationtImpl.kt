/*
 * Routes in-process events to RxJava observers, keyed first by EventType and then by an event
 * code. Listening builds an EventObservable whose handler is set to this object, which implements
 * IEventNotificationHandle. Registrations go through add, which files each observer in observerMap
 * and records its one current type and code in observerParamsMap; remove undoes both. Firing looks
 * up the observers for a code and calls onNext on each with a wrapper around the event data, then
 * returns an EventNotificationResult that is also logged. add and remove update both maps
 * together, so an observer's recorded params match where it sits in observerMap.
 */
package com.jallaza.market.energy.common.notification.impl

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.market.energy.common.notification.base.EventNotificationError
import com.jallaza.market.energy.common.notification.base.EventNotificationParams
import com.jallaza.market.energy.common.notification.base.EventNotificationResult
import com.jallaza.market.energy.common.notification.base.EventType
import com.jallaza.market.energy.common.notification.base.IDataWrapper
import com.jallaza.market.energy.common.notification.base.IEventNotificationHandle
import com.jallaza.market.energy.common.notification.base.INotificationEvent
import com.jallaza.market.energy.common.notification.base.IPushEvent
import com.jallaza.market.energy.common.notification.base.IRxEventNotification
import com.jallaza.market.energy.common.notification.base.IUserEvent
import com.jallaza.market.energy.common.notification.base.PushEvent
import com.jallaza.market.energy.common.notification.base.UserAction
import com.jallaza.market.energy.common.notification.base.UserEvent
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class RxEventNotificationtImpl : IRxEventNotification, IEventNotificationHandle {

    companion object {
        const val TAG = "RxEvent"
    }

    /**
     * Holds each observer's single current registration. add uses it to detect duplicates and
     * moves, and remove uses it, not its own arguments, to find where the observer is filed.
     */
    private val observerParamsMap = ConcurrentHashMap<Observer<in IDataWrapper<Any>>, EventNotificationParams>()

    /**
     * Maps type to event code (null allowed) to observers in registration order. Inner maps are
     * LinkedHashMap and lists are ArrayList, neither of them concurrent; empty lists and empty
     * type entries are pruned on removal.
     */
    private val observerMap = ConcurrentHashMap<EventType, MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>>()

    /**
     * Always listens on EventType.Common; the result is typed by asTarget, and each delivered item
     * is logged before it reaches the subscriber.
     */
    override fun <T : Any> listen(eventCode: String?, expectClass: KClass<T>): Observable<IDataWrapper<T>> {
        val observable = EventObservable(EventType.Common, eventCode)
        observable.handler = this
        return observable
                .asTarget(expectClass)
                .doOnNext {
                    LogUtil.t(TAG).i("Receive event with code: $eventCode and params: ${safetyParseString(it.data)}")
                }
    }

    /**
     * SortField gives a stable field order in log output; any serialization exception yields null,
     * so logging cannot throw into the stream or into fireEvent.
     */
    private fun safetyParseString(obj: Any?): String? {
        return try {
            JSON.toJSONString(obj, SerializerFeature.SortField)
        } catch (e: Exception) {
            null
        }
    }

    @Deprecated("")
    private fun <T : Any> listenPushMessage(pushType: String?, expectClass: KClass<T>): Observable<IPushEvent<T>> {
        // Push listeners are keyed by the code eventFilter derives from the push type, not by the
        // raw type string.
        val eventCode = eventFilter.obtainPushEventCode(pushType)
        val observable = EventObservable(EventType.Push, eventCode)
        observable.handler = this
        return observable.asPushEvent(expectClass)
    }

    private fun <T : Any> listenUserSession(userAction: UserAction, expectClass: KClass<T>): Observable<IUserEvent<T>> {
        val eventCode = eventFilter.obtainUserEventCode(userAction)
        val observable = EventObservable(EventType.UserSession, eventCode)
        observable.handler = this
        return observable.asUserEvent(expectClass)
    }

    /**
     * Only EventType.Common observers are consulted. Checks run in order: a null event gives
     * Empty, a null or empty code gives EventIllegal, no observers gives NoListener, and otherwise
     * Success after dispatch. Every outcome is logged before returning.
     */
    override fun fireEvent(event: INotificationEvent<Any>?): EventNotificationResult {
        var result: EventNotificationResult? = null
        if (event == null) {
            result = EventNotificationError.Empty.buildResult()
            printEventRet(event, result)
            return result
        }

        val eventCode = event.eventCode
        if (eventCode.isNullOrEmpty()) {
            result = EventNotificationError.EventIllegal.buildResult()
            printEventRet(event, result)
            return result
        }

        val eventType = EventType.Common
        val observers = findObservers(eventType, eventCode)
        if (observers.isNullOrEmpty()) {
            result = EventNotificationError.NoListener.buildResult()
            printEventRet(event, result)
            return result
        }
        // Dispatch runs over a copy, so observers that remove themselves on receipt do not disturb it.
        try {
            ArrayList(observers).forEach {
                // Each observer gets its own wrapper, but all of them share the same event.data
                // reference.
                it.onNext(object : IDataWrapper<Any> {
                    override val data: Any? = event.data
                })
            }
        } catch (ex: ConcurrentModificationException) {
            // not expected, since dispatch iterates over a copy of the observer list
        }
        result = EventNotificationError.Success.buildResult()
        printEventRet(event, result)
        return result
    }

    private fun printEventRet(event: INotificationEvent<Any>?, result: EventNotificationResult) {
        LogUtil.t(TAG).i("Fire event: ${safetyParseEvent(event)} with result: $result")
    }

    private fun safetyParseEvent(event: INotificationEvent<Any>?): String? {
        if (event == null) {
            return null
        }
        // For example, code "login" with null data logs as "[eventCode: login,eventData: null]".
        val builder  = StringBuilder("[eventCode: ")
        builder.append(event.eventCode).append(",eventData: ").append(safetyParseString(event.data)).append("]")
        return builder.toString()
    }

    private fun findObservers(eventType: EventType?, eventCode: String?): MutableList<Observer<in IDataWrapper<Any>>>? {
        // Returns null when the type has no entry or the code has no list; a code list is removed
        // once it empties, so an empty list is not normally seen.
        if (observerMap.containsKey(eventType)) {
            val subMap = observerMap.get(eventType)
            return subMap!![eventCode]
        }
        return null
    }

    private fun findObservers(eventType: EventType?): MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>? {
        return observerMap.get(eventType)
    }

    @Deprecated("")
    private fun firePushEvent(pushEvent: IPushEvent<Any>?): EventNotificationResult {
        if (pushEvent == null) {
            return EventNotificationError.Empty.buildResult()
        }
        if (pushEvent.isIllegal) {
            return EventNotificationError.EventIllegal.buildResult()
        }
        val pushType = pushEvent.pushType
        // The derived code is asserted non-null and would throw if eventFilter returned null.
        val eventCode = eventFilter.obtainPushEventCode(pushType)!!
        val observers = findObservers(EventType.Push, eventCode)
        val allPushObservers = findObservers(EventType.Push, null)
        // Merges code-specific observers with those registered under a null code for Push, e.g. 2
        // plus 1 gives 3 notified. plus returns a fresh list, so dispatch runs over a copy, and it
        // returns null only when both inputs are null.
        val allObservers = observers.plus(allPushObservers)
        if (allObservers.isNullOrEmpty()) {
            return EventNotificationError.NoListener.buildResult()
        }
        allObservers.forEach {
            it.onNext(object : IDataWrapper<Any> {
                // Each observer receives a newly built PushEvent carrying the messageId, pushType
                // and data.
                override val data: Any? = PushEvent(pushEvent.messageId, pushEvent.pushType, pushEvent.data)
            })
        }
        return EventNotificationError.Success.buildResult()
    }


    private fun fireUserEvent(userEvent: IUserEvent<Any>?): EventNotificationResult {
        if (userEvent == null) {
            return EventNotificationError.Empty.buildResult()
        }
        if (userEvent.userAction == null) {
            return EventNotificationError.EventIllegal.buildResult()
        }
        // userAction is read again with !! after the null check above; the derived code is also
        // asserted non-null.
        val eventCode = eventFilter.obtainUserEventCode(userEvent.userAction!!)!!
        val observers = findObservers(EventType.UserSession, eventCode)
        val allUserEventObserver = findObservers(EventType.UserSession, null)
        // As with push events, observers under a null code receive every user-session event in
        // addition to the code-specific ones.
        val allObservers = observers.plus(allUserEventObserver)
        if (allObservers.isNullOrEmpty()) {
            return EventNotificationError.NoListener.buildResult()
        }
        allObservers.forEach {
            it.onNext(object : IDataWrapper<Any> {
                override val data: Any? = UserEvent(userEvent.userAction, userEvent.data)
            })
        }
        return EventNotificationError.Success.buildResult()
    }

    /**
     * The observer's stored params decide where it is removed from; the type and eventCode
     * arguments are not consulted. It returns false for unknown or null observers and clears the
     * params entry before touching observerMap.
     */
    override fun remove(type: EventType, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        if (observerParamsMap.containsKey(observer)) {
            val params = observerParamsMap.remove(observer)
            if (params != null) {
                val eventType = params.eventType
                val removed = removeFromMap(eventType, params.eventCode, observer)
                if (removed) {
                    // After the last code under a type is pruned, the type entry itself is
                    // dropped, so observerMap only keeps types with listeners.
                    val subMap = observerMap[eventType]
                    if (subMap != null && subMap.isEmpty()) {
                        observerMap.remove(eventType)
                    }
                }
                return removed
            }
        }
        return false
    }

    /**
     * Returns true only if the observer was actually in the list for that exact type and code.
     */
    private fun removeFromMap(eventType: EventType?, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        if (observer == null) {
            return false
        }
        val subMap = observerMap.get(eventType)
        if (subMap.isNullOrEmpty()) {
            return false
        }
        val listeners = subMap.get(eventCode)
        if (listeners != null && listeners.contains(observer)) {
            val removed = listeners.remove(observer)
            // Removes the code key when its list empties, e.g. removing the only listener of
            // "login" deletes the "login" entry.
            if (removed && listeners.size == 0) {
                subMap.remove(eventCode)
            }
            return removed
        }
        return false
    }

    /**
     * Returns true when the observer is newly filed or moved, and false for a null observer or a
     * repeat of its current registration. Each observer sits under at most one type and code at a
     * time.
     */
    override fun add(eventType: EventType, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        if (observer == null) {
            return false
        }
        if (!observerParamsMap.containsKey(observer)) {
            val subMap = createSubMapIfNeed(observerMap[eventType], eventCode, observer)
            observerMap[eventType] = subMap
            observerParamsMap[observer] = EventNotificationParams(eventType, eventCode)
            return true
        } else {
            val params = observerParamsMap.get(observer)!!
            // Re-adding with the same type and code is a no-op that reports false.
            if (params.eventType == eventType &&
                    params.eventCode == eventCode) {
                return false
            }

            // For a move, params are updated first, then the observer is taken out of its old
            // list, and only then is the target sub-map read. This way a same-type move sees any
            // list pruned by the removal.
            observerParamsMap[observer] = EventNotificationParams(eventType, eventCode)
            removeFromMap(params.eventType, params.eventCode, observer)
            val subMap = createSubMapIfNeed(observerMap[eventType], eventCode, observer)
            observerMap[eventType] = subMap
            return true
        }
    }

    private fun createSubMapIfNeed(subMap: MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>?,
                                   eventCode: String?, observer: Observer<in IDataWrapper<Any>>): MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>> {
        // Creates the type's sub-map on first use and otherwise mutates and returns the existing
        // one, so the reassignment in add stores the same instance.
        val finalSubMap = subMap ?: LinkedHashMap()
        val ostObserver = finalSubMap[eventCode]
        finalSubMap[eventCode] = ensureAdd2Observer(ostObserver, observer)
        return finalSubMap
    }

    /**
     * Skips an observer already present, so one observer never appears twice in a single list.
     */
    private fun ensureAdd2Observer(list: MutableList<Observer<in IDataWrapper<Any>>>?, observer: Observer<in IDataWrapper<Any>>): MutableList<Observer<in IDataWrapper<Any>>> {
        val finalList = list ?: ArrayList()
        if (!finalList.contains(observer)) {
            finalList.add(observer)
        }
        return finalList
    }

    /**
     * Throws IllegalStateException before listening when the code is invalid. Common only requires
     * a non-empty code, while UserSession and Push defer to eventFilter's verification.
     */
    override fun assertEvent(type: EventType, eventCode: String?) {
        when (type) {
            EventType.Common -> {
                if (eventCode.isNullOrEmpty()) {
                    throw IllegalStateException("监听Common通知事件时，eventCode不能为空")
                }
            }

            EventType.UserSession -> {
                if (!eventFilter.verifyUserEventCode(eventCode)) {
                    throw IllegalStateException("监听UserEvent事件时，指定的eventCode不合法")
                }
            }

            EventType.Push -> {
                if (!eventFilter.verifyPushEventCode(eventCode)) {
                    throw IllegalStateException("监听PushEvent事件时, 指定的eventCode不合法")
                }
            }
        }
    }

    /**
     * Created on first access by Kotlin's lazy, which is synchronized by default, so use in the
     * methods above is fine even though it is declared last.
     */
    private val eventFilter by lazy {
        EventFilter()
    }
}
