/*
 * Wraps subscription to notification events in an RxJava Observable: each subscriber is validated
 * and registered with the IEventNotificationHandle held in handler, and disposing its subscription
 * unregisters it. Events reach subscribers with untyped data, which the as-methods convert on each
 * emission into typed wrappers through safetyConvert. handler must be set before subscribing, or
 * every subscription fails.
 */
package com.jallaza.market.energy.common.notification.impl

import com.jallaza.sweet.lib.common.log.LogUtil
import com.jallaza.market.energy.common.notification.base.EventType
import com.jallaza.market.energy.common.notification.base.IDataWrapper
import com.jallaza.market.energy.common.notification.base.IEventNotificationHandle
import com.jallaza.market.energy.common.notification.base.IPushEvent
import com.jallaza.market.energy.common.notification.base.IUserEvent
import com.jallaza.market.energy.common.notification.base.PushEvent
import com.jallaza.market.energy.common.notification.base.UserAction
import com.jallaza.market.energy.common.notification.base.UserEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

internal class EventObservable(private var eventType:EventType? = null,private val eventCode:String? =null):Observable<IDataWrapper<Any>>() {

    var handler: IEventNotificationHandle? = null

    override fun subscribeActual(observer: Observer<in IDataWrapper<Any>>?) {
        // A null type is replaced with Common and kept in the field, so later subscribers and the
        // dispose callback use it too.
        if (eventType == null) eventType = EventType.Common
        try {
            handler?.assertEvent(eventType!!, eventCode)
        } catch (exception: Exception) {
            // RxJava requires onSubscribe before onError, so a disposed stub is handed over before
            // the failure is reported.
            observer?.onSubscribe(Disposables.disposed())
            observer?.onError(exception)
            return
        }
        val success = handler?.add(eventType!!, eventCode, observer as Observer<in IDataWrapper<Any>>)
        // A null handler gives null here, which is treated as a failed add.
        if (success != true) {
            observer?.onSubscribe(Disposables.disposed())
            observer?.onError(IllegalStateException("添加observer失败"))
            return
        }
        observer?.onSubscribe(EventDisposable(object : OnDisposeListener {
            override fun onDisposed() {
                LogUtil.t("RxEvent").i(">> remove event $eventCode <<")
                // Mirrors the add call with the same type, code and observer.
                handler?.remove(eventType!!, eventCode, observer)
            }
        }))
    }

    fun <T: Any> asTarget(expectClass: KClass<T>):Observable<IDataWrapper<T>> {
        return flatMap { source ->
            // converted once, when the event arrives
            val targetData = safetyConvert(source.data, expectClass)
            Observable.just<IDataWrapper<T>>(object : IDataWrapper<T> {
                override val data: T? = targetData
            })
        }
    }


    fun <T: Any> asPushEvent(expectClass:KClass<T>):Observable<IPushEvent<T>> {
        // A payload that is not a PushEvent throws inside flatMap, which ends the stream with that
        // error.
        return flatMap { source->
            val actSource = source.data as? PushEvent<*> ?: throw java.lang.IllegalStateException("参数异常")
            val targetData = safetyConvert(actSource.data, expectClass)
            Observable.just<IPushEvent<T>>(object : IPushEvent<T> {
                override val pushType: String? = actSource.pushType
                override val messageId: Long? = actSource.messageId
                override val data: T? = targetData
            })
        }
    }

    fun <T: Any> asUserEvent(expectClass:KClass<T>):Observable<IUserEvent<T>> {
        // Works like asPushEvent, but requires a UserEvent payload and keeps its userAction.
        return flatMap { source->
            val actSource = source.data as? UserEvent<*> ?: throw java.lang.IllegalStateException("参数异常")
            val targetData = safetyConvert(actSource.data, expectClass)
            Observable.just<IUserEvent<T>>(object : IUserEvent<T> {
                override val userAction: UserAction? = actSource.userAction
                override val data: T? = targetData
            })
        }
    }





    /**
     * Calls the listener at most once: compareAndSet lets only the first of several, possibly
     * concurrent, dispose calls through.
     */
    class EventDisposable(private val listener:OnDisposeListener?):Disposable {

        private val unsubscribed = AtomicBoolean(false)

        override fun isDisposed(): Boolean = unsubscribed.get()

        override fun dispose() {
            if (unsubscribed.compareAndSet(false, true)) {
                listener?.onDisposed()
            }
        }

    }

    interface OnDisposeListener {

        fun onDisposed()

    }
}
