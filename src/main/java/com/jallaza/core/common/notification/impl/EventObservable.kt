/*
 * An RxJava Observable that registers each subscriber with an IEventNotificationHandle under an
 * event type and code, and unregisters it when the subscription is disposed. The handler must be
 * set before subscribing; without one, add yields no result and the subscriber gets an error.
 * Emitted IDataWrapper values carry untyped data. asTarget, asPushEvent and asUserEvent reshape
 * that data into typed wrappers through safetyConvert's JSON round trip.
 */
package com.jallaza.core.common.notification.impl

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

class EventObservable(
    private var eventType: EventType? = null,
    private val eventCode: String? = null
) : Observable<IDataWrapper<Any>>() {

    var handler: IEventNotificationHandle? = null

    override fun subscribeActual(observer: Observer<in IDataWrapper<Any>>) {
        // A null type falls back to EventType.Common. The field itself is overwritten, so later
        // subscriptions and the dispose callback also see Common.
        if (this.eventType == null) {
            this.eventType = EventType.Common
        }
        // Any exception from assertEvent rejects the subscription. The observer still receives a
        // disposed Disposable first, because the Observer contract requires onSubscribe before
        // onError.
        try {
            this.handler?.assertEvent(this.eventType!!, this.eventCode)
        } catch (ts: Exception) {
            observer.onSubscribe(Disposables.disposed())
            observer.onError(ts)
            return
        }
        // A null handler counts as a failed add.
        if (!(this.handler?.add(this.eventType!!, this.eventCode, observer) ?: false)) {
            observer.onSubscribe(Disposables.disposed())
            observer.onError(IllegalStateException("添加observer失败"))
            return
        }
        // Disposing removes this same observer from the handler, under the type and code it was
        // added with.
        observer.onSubscribe(EventDisposable(object : OnDisposeListener {
            override fun onDisposed() {
                LogUtil.t("RxEvent").i(">> remove event $eventCode <<")
                handler?.remove(this@EventObservable.eventType!!, this@EventObservable.eventCode, observer)
            }
        }))

    }

    /**
     * 安全转换为目标类型
     * */
    fun <T : Any> asTarget(expectClass: KClass<T>): Observable<IDataWrapper<T>> {
        // A failed or impossible conversion does not error the stream; the emitted wrapper simply
        // has null data.
        return this.flatMap { iData ->
            val td = safetyConvert(iData.data, expectClass)
            Observable.just(object : IDataWrapper<T> {
                override val data: T?
                    get() = td
            })
        }
    }

    /**
     * 安全转换为目标类型
     * */
    fun <T : Any> asPushEvent(expectClass: KClass<T>): Observable<IPushEvent<T>> {
        // Any item whose data is not a PushEvent throws inside flatMap, which ends the stream with
        // that error. messageId and pushType are copied unchanged; only data is converted.
        return this.flatMap { iData ->
            when (iData.data) {
                is PushEvent<*> -> {
                    val event = (iData.data as PushEvent<*>)
                    val td = safetyConvert(event.data, expectClass)
                    Observable.just(object : IPushEvent<T> {
                        override val data: T?
                            get() = td
                        override val messageId: Long? = event.messageId
                        override val pushType: String? = event.pushType
                    })
                }
                else -> throw IllegalStateException("参数异常")
            }
        }
    }

    /**
     * 安全转换为目标类型
     * */
    fun <T : Any> asUserEvent(expectClass: KClass<T>): Observable<IUserEvent<T>> {
        // Works like asPushEvent, but for UserEvent items, and copies userAction instead.
        return this.flatMap { iData ->
            when (iData.data) {
                is UserEvent<*> -> {
                    val event = (iData.data as UserEvent<*>)
                    val td = safetyConvert(event.data, expectClass)
                    Observable.just(object : IUserEvent<T> {
                        override val data: T?
                            get() = td
                        override val userAction: UserAction? = event.userAction
                    })
                }
                else -> throw IllegalStateException("参数异常")
            }
        }
    }

    //-------------------------//
    //  class EventDisposable
    //-------------------------//

    class EventDisposable constructor(private val listener: OnDisposeListener?) : Disposable {

        private val unsubscribed = AtomicBoolean(false)
        override fun isDisposed(): Boolean {
            return unsubscribed.get()
        }

        override fun dispose() {
            // compareAndSet lets only the first of several, possibly concurrent, dispose calls
            // notify the listener.
            if (unsubscribed.compareAndSet(false, true)) {
                this.listener?.onDisposed()
            }

        }
    }

    //-------------------------//
    //  interface OnDisposeListener
    //-------------------------//

    interface OnDisposeListener {
        fun onDisposed()
    }

}
