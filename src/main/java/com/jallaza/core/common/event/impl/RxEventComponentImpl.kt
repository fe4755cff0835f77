/*
 * Routes event requests by event id to registered observers over RxJava and returns their results
 * as reactive streams. observerMap sends each event id to one RxObservable, and observableMap
 * gives each observer one RxObservable, which can hold several event ids in its eventArray.
 * registerEventObserver must run before publishEvent: publishing feeds a request through postEvent
 * into that holder's emitter, and its subscriber calls the observer and converts the result. An
 * RxObservable is cancelled and dropped from observableMap when its last event id is removed or
 * when unSubscribe is called.
 */
package com.jallaza.core.common.event.impl

import com.jallaza.core.common.event.base.EventError
import com.jallaza.core.common.event.base.IEventObserver
import com.jallaza.core.common.event.base.IEventRequest
import com.jallaza.core.common.event.base.IEventResponse
import com.jallaza.core.common.event.base.IEventResult
import com.jallaza.core.common.event.base.IRxEventComponent
import com.jallaza.core.common.util.JsonUtil
import com.jallaza.sweet.lib.common.log.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

internal class RxEventComponentImpl : IRxEventComponent {


    companion object {
        val TAG = "RxEventComponent"
    }

    // 管理 注册的的observer
    private val observerMap = ConcurrentHashMap<String, RxObservable>() //  value   rxObserver 一个observer使用一个rxObserver

    /**
     * Reverse index of observerMap; both maps must be updated together so an id never points at a
     * holder that has been cancelled.
     */
    private val observableMap = ConcurrentHashMap<IEventObserver, RxObservable>() //  value   rxObserver 一个observer使用一个rxObserver

    /**
     * Returns false for an observer that was never registered or is already disposed, and true
     * after it cancels the holder and removes every event id it held.
     */
    override fun unSubscribe(observer: IEventObserver?):Boolean {
        val rxObservable = observableMap[observer]

        // 未注册或已取消的observer
        if(rxObservable?.isDisposabled() != false){
            return false
        }
        rxObservable?.cancelSubscribe()
        // cancelSubscribe leaves eventArray untouched, so its ids can still be used here to clear
        // observerMap.
        rxObservable?.eventArray?.let { events ->
            synchronized(events) { events.forEach { observerMap.remove(it) } }
        }

        observableMap.remove(observer)
        return true
    }


    /**
     * Takes over an event id from any previous holder. If observer A holds only "x" and B
     * registers "x", A drops "x", is left empty and is cancelled and removed from observableMap,
     * then B is created or reused, adds "x" and becomes observerMap["x"].
     */
    override fun registerEventObserver(eventId: String, observer: IEventObserver):Boolean {


        // Returns false, with no changes, when this observer already holds the id.
        if(observerMap[eventId]?.observer == observer){
            LogUtil.t(TAG).w("Event $eventId is already register")
            return false
        }

        // The callback runs only when the previous holder has no event ids left, which removes
        // that emptied holder from the reverse map.
        observerMap[eventId]?.unSubscribeEvent(eventId){
            observerMap[eventId]?.let { held -> observableMap.values.remove(held) }
        }

        observerMap.remove(eventId)

        val rxObservable = createRxSubscribeIfNeed(observer)
        rxObservable.subscribeEvent(eventId)
        observerMap[eventId] = rxObservable
        return true
    }

    /**
     * Reuses the observer's live holder, so one observer shares a single RxObservable and emitter
     * across all its event ids.
     */
    private fun createRxSubscribeIfNeed(observer: IEventObserver) : RxObservable {
        val cached = observableMap[observer]
        if (cached != null && !cached.isDisposabled()) {
            return cached
        }
        val rxObservable = RxObservable(observer)

        // Subscribing here runs subscribe() at once, so emitter is set before disposable is
        // assigned. With no scheduler, each emitted request is handled on a thread that calls
        // postEvent.
        rxObservable.disposable =
            Observable.create(rxObservable)
                .subscribe {

                    if (it is RequestWrapper<*>) {
                        // Unchecked cast; the wrapper was built in postEvent with the request's
                        // own type.
                        val wrapper = it as RequestWrapper<Any>
                        val request = wrapper.request
                        try {
                        rxObservable.handleEvent(
                            request,
                            object : IEventObserver.IEventResultCallback {
                                override fun onEventCallback(result: IEventResult<Any?>) {
                                    wrapper.callback.callback(
                                        convert(
                                            result,
                                            request.expectClass
                                        )
                                    )
                                }
                            })
                        } catch (e: Exception) {
                            LogUtil.t(TAG).w("Event ${request.eventCode} handle failed: ${e.message}")
                        }
                    }

                }
        observableMap[observer] = rxObservable

        return rxObservable
    }


    /**
     * A null payload keeps the code and message. A payload that JsonUtil cannot turn into clazz
     * becomes EVENT_ERROR_DATA_PARSE, losing the original code.
     */
    fun <T : Any> convert(target: IEventResult<Any?>, clazz: KClass<T>): IEventResult<T> {

        val data = target.result
        if (data == null) {
            return IEventResult.buildEventResult(target.code, target.message, null)
        }

        val result = JsonUtil.convert(data, clazz)
            ?: return IEventResult.buildEventResult(EventError.EVENT_ERROR_DATA_PARSE)
        return IEventResult.buildEventResult(target.code, target.message, result)
    }

    /**
     * Returns true whenever the id had a holder, even if that holder keeps other ids and stays
     * alive.
     */
    override fun unRegisterEventObserver(eventId: String):Boolean {


        if (observerMap[eventId] != null) {
            val rxObserver = observerMap[eventId]
            rxObserver?.unSubscribeEvent(eventId){
                observerMap[eventId]?.let { held -> observableMap.values.remove(held) }
            }
            observerMap.remove(eventId)

            return true
        }

        return false
    }

    /**
     * Nothing runs until the returned Observable is subscribed. On each subscription the lookup
     * happens on an io thread, so an id registered after this call but before subscribing is still
     * found.
     */
    override fun <T : Any> publishEvent(eventRequest: IEventRequest<T>): Observable<IEventResponse<T>> {

        return Observable.create<IEventResponse<T>> {


            val rxObservable = observerMap[eventRequest.eventCode]
            // An unknown id produces one failure response and no exception.
            if (rxObservable == null) {
                it.onNext(
                    IEventResponse.createEventResponse(
                        eventRequest.eventCode,
                        IEventResult.buildFailure(
                            EventError.EVENT_ERROR_UNREGISTER.code,
                            EventError.EVENT_ERROR_UNREGISTER.message
                        )
                    )
                )


            } else {
                rxObservable.postEvent(eventRequest,
                    object : Callback {
                        override fun callback(result: Any) {
                            // Results that are not IEventResult are dropped without emitting.
                            if (result is IEventResult<*>) {
                                it.onNext(
                                    IEventResponse.createEventResponse(
                                        eventRequest.eventCode,
                                        result as IEventResult<T>
                                    )
                                )
                            }
                        }
                    }
                )
            }
        }.subscribeOn(Schedulers.io())
    }


    /**
     * Holds one observer's emitter, disposable and subscribed ids. eventArray is guarded by
     * synchronizing on itself.
     */
    private class RxObservable(observer: IEventObserver) :
        ObservableOnSubscribe<Any> {
        var disposable: Disposable? = null
        lateinit var emitter: ObservableEmitter<Any>
        private val observerReference: WeakReference<IEventObserver> = WeakReference(observer)
        /**
         * Read once at construction, so this property keeps the observer even after
         * observerReference is cleared.
         */
        val observer = observerReference.get()

        val eventArray = ArrayList<String>()

        override fun subscribe(emitter: ObservableEmitter<Any>) {
            // serialize() lets postEvent be called from several threads at once.
            this.emitter = emitter.serialize()
        }

        /**
         * Rejects requests for ids this holder no longer has, or when it is disposed, with
         * EVENT_ERROR_UNREGISTER through the same callback.
         */
        fun <R : Any> postEvent(request: IEventRequest<R>, callback: Callback) {
            if (!synchronized(eventArray) { eventArray.contains(request.eventCode) }) {
                callback.callback(IEventResult.buildEventResult(EventError.EVENT_ERROR_UNREGISTER))
                return
            }

            if (disposable == null || disposable!!.isDisposed) {
                callback.callback(IEventResult.buildEventResult(EventError.EVENT_ERROR_UNREGISTER))
            } else {
                val wrapper = object : RequestWrapper<R> {
                    override var request: IEventRequest<R> = request
                    override var callback: Callback = callback
                }

                // Delivered to the subscriber set up in createRxSubscribeIfNeed; concurrent calls are serialized.
                emitter.onNext(wrapper)

            }
        }

        fun handleEvent(
            request: IEventRequest<Any>,
            callback: IEventObserver.IEventResultCallback
        ) {
            // A null observer is answered with EVENT_ERROR_UNREGISTER instead of being skipped, so
            // the caller still gets a result.
            if (observer == null) {
                callback.onEventCallback(IEventResult.buildEventResult(EventError.EVENT_ERROR_UNREGISTER))
                return
            }

            observer.onEventHandle(request, callback)
        }


        //取消注册
        fun cancelSubscribe() {
            // onDisposed fires only on the first cancel; later calls just reset the fields.
            if (disposable != null && !disposable!!.isDisposed) {
                disposable?.dispose()
                notifyDispose(observer)
            }
            disposable = null
            observerReference.clear()
        }

        fun isDisposabled(): Boolean {
            // A holder whose disposable was never assigned counts as disposed.
            return disposable?.isDisposed ?: true
        }

        //取消注册一个事件回掉

        fun unSubscribeEvent(eventId: String, callback: ((String) -> Unit)? = null) {
            // onUnSubscribe fires only if the id was actually present.
            if (synchronized(eventArray) { eventArray.remove(eventId) }) {
                notifyUnSubscribe(observer, eventId)
            }
            //当前没有事件的时候取掉注册回掉
            if (synchronized(eventArray) { eventArray.size == 0 }) {
                cancelSubscribe()
                callback?.invoke(eventId)
            }

        }

        //注册一个事件回掉
        fun subscribeEvent(eventId: String) {
            // Duplicate ids are ignored, so onSubscribe fires once per id.
            if (synchronized(eventArray) { !eventArray.contains(eventId) && eventArray.add(eventId) }) {
                (notifySubscribe(observer, eventId))
            }
        }

        private fun notifySubscribe(observer: IEventObserver?, eventId: String) {
            observer?.onSubscribe(eventId)
        }

        private fun notifyUnSubscribe(observer: IEventObserver?, eventId: String) {
            observer?.onUnSubscribe(eventId)
        }

        private fun notifyDispose(observer: IEventObserver?) {
            observer?.onDisposed()
        }

    }


    /**
     * Carries a request and its reply callback through the emitter to the subscriber.
     */
    private interface RequestWrapper<T : Any> {
        var callback: Callback
        var request: IEventRequest<T>
    }

    private interface Callback {
        fun callback(result: Any)
    }

}
