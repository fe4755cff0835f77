/*
 * Exposes the shared NetworkStateReceiver as an RxJava Observable of NetworkState values. Each
 * subscription adds its own listener to the receiver and gets a NetworkDisposable that removes
 * that listener. The first subscription also registers the receiver with the application context.
 * Only the most recent observer is kept, so an earlier subscriber stops getting values once a
 * newer one subscribes.
 */
package com.jallaza.core.common.util.impl

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class NetworkObservable : Observable<NetworkState>(), NetworkStateReceiver.NetworkStateChangeListener {
    private var observer: Observer<in NetworkState>? = null
    /**
     * Lazy, so the global broadcast registration happens on the first subscription rather than at
     * construction.
     */
    private val receiver by lazy {
        NetworkStateReceiver.instance.apply {
            registerGlobal()
        }
    }

    override fun subscribeActual(observer: Observer<in NetworkState>?) {
        this.observer = observer
        val listener = object : NetworkStateReceiver.NetworkStateChangeListener {
            override fun onNetworkStateChanged(state: NetworkState) {
                // Identity check: after a newer subscribe replaces the field, this older listener
                // stays attached but drops every state.
                if (this@NetworkObservable.observer === observer) observer?.onNext(state)
            }
        }
        receiver.addListener(listener)
        // The disposable holds this same listener object, so disposing removes exactly this
        // subscription's listener.
        observer?.onSubscribe(NetworkDisposable(listener))
    }

    override fun onNetworkStateChanged(state: NetworkState) {
        observer?.onNext(state)
    }

    class NetworkDisposable(private val listener: NetworkStateReceiver.NetworkStateChangeListener) : Disposable {
        private val unsubscribed = AtomicBoolean()
        override fun isDisposed() = unsubscribed.get()

        override fun dispose() {
            // compareAndSet lets only the first dispose call remove the listener; later calls do
            // nothing.
            if (unsubscribed.compareAndSet(false, true))
                NetworkStateReceiver.instance.removeListener(listener)
        }
    }

}
