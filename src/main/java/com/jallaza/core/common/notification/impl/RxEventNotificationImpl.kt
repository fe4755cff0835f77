/*
 * Implements an event bus on RxJava. The listen methods return an EventObservable that gets this
 * object as its handler, the IEventNotificationHandle that offers add, remove and assertEvent. The
 * fire methods look up observers by event type and code and call onNext on each with a wrapper
 * around the data. Two shared maps back this: observerMap (type to code to observer list) and
 * observerParamsMap (observer to its type and code). add and remove keep the two maps in step, so
 * each observer is stored under one type and code at a time.
 */
package com.jallaza.core.common.notification.impl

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
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * 基于Rxjava框架实现的事件总线。
 *
 */
class RxEventNotificationImpl : IRxEventNotification, IEventNotificationHandle {

    /**
     * Reverse index from each observer to the type and code it is stored under. remove reads it to
     * find the observer's slot, and add reads it to spot a repeat registration.
     */
    private val observerParamsMap: MutableMap<Observer<in IDataWrapper<Any>>, EventNotificationParams> = ConcurrentHashMap()

    /**
     * 保存注册者相关数据：type->eventCode->Observers。
     */
    private val observerMap: MutableMap<EventType, MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>> = ConcurrentHashMap()

    /**
     * Created on first use, which happens only through the push and user paths or assertEvent for
     * those types; Common events never touch it.
     */
    private val eventFilter by lazy{ EventFilter() }

    /**
     * 监听一个通用的事件通知。
     *
     * [expectClass] 消息携带的泛型数据。
     * [eventCode] 事件的唯一标识，由用户指定，监听方和分发方应当约定好相同的eventCode。
     * 返回一个[Observable]对象，收到事件时会打印日志。
     *
     */
    override fun<T : Any> listen(eventCode: String?, expectClass: KClass<T>): Observable<IDataWrapper<T>> {
        // Each item delivered to the caller is logged with its data as JSON before it reaches
        // downstream subscribers.
        return EventObservable(EventType.Common, eventCode)
            .also {
                it.handler = this
            }
            .asTarget(expectClass)
            .doOnNext{
                LogUtil.t(TAG).i("Receive event with code: $eventCode and params: ${it.data.safetyParseString()}")
            }
    }

    /**
     * Returns null instead of throwing, so a failed JSON serialization never breaks logging or
     * delivery; SortField gives fields a stable order in the log.
     */
    private fun Any?.safetyParseString(): String?{
        return try {
            JSON.toJSONString(this, SerializerFeature.SortField)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 监听Push消息。
     *
     * [pushType] 推送类型。
     * [expectClass] 消息携带的泛型数据。
     *
     * 返回一个[Observable]对象。
     */
    @Deprecated("")
    private fun<T : Any> listenPushMessage(pushType: String, expectClass: KClass<T>): Observable<IPushEvent<T>> {
        val pushEventCode = eventFilter.obtainPushEventCode(pushType)

        return EventObservable(EventType.Push, pushEventCode)
            .also {
                it.handler = this
            }.asPushEvent(expectClass)
    }

    /**
     * 监听用户会话消息。
     *
     * [userAction] 用户行为。
     * [expectClass] 消息携带的泛型数据。
     *
     * 返回[IUserEvent]的[Observable]对象。
     */
    private fun <T : Any> listenUserSession(userAction: UserAction, expectClass: KClass<T>): Observable<IUserEvent<T>> {
        val userEventCode = eventFilter.obtainUserEventCode(userAction)
        return EventObservable(EventType.UserSession, userEventCode)
            .apply {
                handler = this@RxEventNotificationImpl
            }
            .asUserEvent(expectClass)
    }

    /**
     * 发出一个[EventType.Common]通用事件，
     * 会根据eventCode发送给[EventType.Common]事件的监听者。
     *
     */
    override fun fireEvent(event: INotificationEvent<Any>?): EventNotificationResult{
        // Checks run in order and return at the first failure: null event gives Empty, a null or
        // empty code gives EventIllegal, no observers gives NoListener. Each outcome is logged.
        if (event == null){
            return EventNotificationError.Empty.buildResult().also {
                printEventRet(event, it)
            }
        }
        
        val eventCode = event.eventCode
        if (eventCode.isNullOrEmpty()){
            return EventNotificationError.EventIllegal.buildResult().also {
                printEventRet(event, it)
            }
        }

        // Only the exact code is looked up here, so observers registered under a null code are not
        // included, unlike the push and user paths.
        val observers = findObservers(EventType.Common, event.eventCode!!)
        if (observers == null || observers.isEmpty()){
            return EventNotificationError.NoListener.buildResult().also {
                printEventRet(event, it)
            }
        }

        try {
            // This iterates a copy of the stored list, so listeners may dispose during delivery.
            observers.toList().forEach{
                it.onNext(object : IDataWrapper<Any>{
                    override val data = event.data
                })
            }
        } catch (e: ConcurrentModificationException){
            return EventNotificationError.Success.buildResult().also {
                printEventRet(event, it)
            }
        }

        return EventNotificationError.Success.buildResult().also {
            printEventRet(event, it)
        }

    }

    private fun printEventRet(event: INotificationEvent<Any>?, result: EventNotificationResult) {
        LogUtil.t(TAG).i("Fire event: ${event.safetyParseEvent()} with result: $result")
    }

    private fun INotificationEvent<Any>?.safetyParseEvent(): String?{
        if (this == null){
            return null
        }
        // For example, code "a" with data {x:1} gives "[eventCode: a,eventData: {"x":1}]".
        val sb = StringBuilder("[eventCode: ").append(this.eventCode)
            .append(",eventData: ").append(this.data.safetyParseString())
            .append("]")

        return sb.toString()
    }

    /**
     * Returns null when either the type or the code has no entry. Otherwise it returns the stored
     * list itself, which is why callers iterate a copy.
     */
    private fun findObservers(eventType: EventType, eventCode: String?): MutableList<Observer<in IDataWrapper<Any>>>? {
        return with(observerMap){
            if (containsKey(eventType)){
                this[eventType]!![eventCode]
            } else null
        }
    }

    /**
     * Returns the whole code-to-observers map for one type, or null if the type has none.
     */
    private fun findObservers(eventType: EventType): MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>?{
        return observerMap[eventType]
    }

    @Deprecated("")
    private fun firePushEvent(pushEvent: IPushEvent<Any>?): EventNotificationResult {
        pushEvent ?: return EventNotificationError.Empty.buildResult()
        if (pushEvent.isIllegal) return EventNotificationError.EventIllegal.buildResult()

        // Merges observers for the resolved push code with those registered under a null code,
        // which receive every push type. The plus operator returns a new list, so removals during
        // delivery do not change what is iterated. The !! throws if the filter gives no code.
        val observers = findObservers(EventType.Push, eventFilter.obtainPushEventCode(pushEvent.pushType)!!)
            .plus(findObservers(EventType.Push, null))

        // isNullOrEmpty covers both lists being missing (plus returns null) and an empty merged
        // list.
        if (observers.isNullOrEmpty()) return EventNotificationError.NoListener.buildResult()

        observers.forEach{
            it.onNext(object : IDataWrapper<Any>{
                override val data: Any = PushEvent(pushEvent.messageId, pushEvent.pushType, pushEvent.data)
            })
        }

        return EventNotificationError.Success.buildResult()
    }

    /**
     * Same checks and null-code merge as firePushEvent, but it delivers a UserEvent holding the
     * action and data. Results are not logged on this path.
     */
    private fun fireUserEvent(userEvent: IUserEvent<Any>?): EventNotificationResult{
        userEvent ?: return EventNotificationError.Empty.buildResult()
        if (userEvent.userAction == null) return EventNotificationError.EventIllegal.buildResult()

        // Read once so that the code lookup and the delivered UserEvent use the same action.
        val action = userEvent.userAction!!

        val observers = findObservers(EventType.UserSession, eventFilter.obtainUserEventCode(action)!!)
          .plus(findObservers(EventType.UserSession, null))

        if (observers.isNullOrEmpty()) return EventNotificationError.NoListener.buildResult()

        observers.forEach{
            it.onNext(object: IDataWrapper<Any>{
                override val data: Any = UserEvent(action, userEvent.data)
            })
        }

        return EventNotificationError.Success.buildResult()
    }

    /**
     * The type and eventCode arguments are not used; the observer's slot comes from its stored
     * params. The params entry is dropped before the map removal, so it is gone even when
     * removeFromMap returns false.
     */
    override fun remove(type: EventType, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        val contains = observerParamsMap.containsKey(observer)
        if (contains){
            val params = observerParamsMap.remove(observer)
            if (params != null) {
                val ret = removeFromMap(params.eventType, params.eventCode, observer)
                if (ret){
                    // Once the last code under a type is removed, the type key is dropped too. For
                    // example, removing the only observer of (Push, "x") empties the Push map,
                    // which is then deleted, so findObservers returns null for Push.
                    with(observerMap) {
                        val value = this[params.eventType]
                        if (value != null && value.isEmpty()){
                            remove(params.eventType)
                        }
                    }
                }

                return ret
            }
        }
        return false
    }

    /**
     * Returns false for a null observer, a missing type map, a missing code, or an observer not in
     * the list. Once a list becomes empty, its code key is removed.
     */
    private fun removeFromMap(eventType: EventType, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        if (observer == null) return false

        val topMap = observerMap[eventType]
        if (topMap.isNullOrEmpty()) return false

        val subList = topMap[eventCode] ?: return false
        if (subList.contains(observer)){
            val ret = subList.remove(observer)
            //当该消息的订阅者已经为空时，删除key。
            if (ret && subList.size == 0) {
                topMap.remove(eventCode)
            }
            return ret
        }

        return false
    }

    /**
     * 添加事件通知的监听者及其监听参数。
     *
     * [eventType] 事件类型。
     *
     */
    override fun add(eventType: EventType, eventCode: String?, observer: Observer<in IDataWrapper<Any>>?): Boolean {
        // Three outcomes. A new observer is stored and recorded and gives true. The same type and
        // code again gives false. Different params move the observer and give true: an observer at
        // (Common, "a") added with (Common, "b") is taken out of the "a" list and put in the "b"
        // list.
        if (observer == null) return false

        if (!observerParamsMap.containsKey(observer)){
            // The result is written back because createSubMapIfNeed may build a new map when the
            // type has none yet.
            observerMap[eventType] = createSubMapIfNeed(observerMap[eventType], eventCode, observer)
            observerParamsMap[observer] = EventNotificationParams(eventType, eventCode)
            return true
        } else { //重复添加
            val params = observerParamsMap[observer]!!
            //参数相同，不重复添加。
            if (params.eventType == eventType && params.eventCode == eventCode){
                return false
            }
            //参数不同，更新参数。
            observerParamsMap[observer] = EventNotificationParams(eventType, eventCode)
            //移除并新建。
            removeFromMap(params.eventType, params.eventCode, observer)
            observerMap[eventType] = createSubMapIfNeed(observerMap[eventType], eventCode, observer)
            return true
        }
    }

    /**
     * Mutates and returns the given map, or a new one when it is null. Inner maps and lists are
     * plain mutable collections, not concurrent ones.
     */
    private fun createSubMapIfNeed(subMap: MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>>?, eventCode: String?, observer: Observer<in IDataWrapper<Any>>): MutableMap<String?, MutableList<Observer<in IDataWrapper<Any>>>> {
        return (subMap ?: mutableMapOf()).also {
            it[eventCode] = (ensureAdd2Observer(it[eventCode], observer))
        }
    }

    /**
     * The contains check stops an observer from appearing twice in one code's list, so it never
     * gets one event twice from the same list.
     */
    private fun ensureAdd2Observer(list: MutableList<Observer<in IDataWrapper<Any>>>?, observer: Observer<in IDataWrapper<Any>>): MutableList<Observer<in IDataWrapper<Any>>> {
        return (list ?: mutableListOf())
            .also {
                if (!it.contains(observer)){
                    it.add(observer)
                }
            }
    }

    /**
     * 检验不同事件，eventCode的合法性。
     */
    override fun assertEvent(type: EventType, eventCode: String?){
        // Throws IllegalStateException on a bad code. Common needs a non-empty code, UserSession
        // and Push codes are checked by eventFilter, and any other type passes without a check.
        when(type){
            EventType.Common -> {
                if (eventCode.isNullOrEmpty()){
                    throw IllegalStateException("监听Common通知事件时，eventCode不能为空")
                }
            }
            EventType.UserSession -> {
                if (!eventFilter.verifyUserEventCode(eventCode)){
                    throw IllegalStateException("监听UserEvent事件时，指定的eventCode不合法")
                }
            }

            EventType.Push -> {
                if (!eventFilter.verifyPushEventCode(eventCode)){
                    throw IllegalStateException("监听PushEvent事件时, 指定的eventCode不合法")
                }
            }

            else -> {}
        }
    }

    companion object{
        /**
         * Log tag shared by all listen and fire logging in this class.
         */
        const val TAG = "RxEvent"
    }

}
