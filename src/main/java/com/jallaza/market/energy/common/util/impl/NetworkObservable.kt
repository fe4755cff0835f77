/*
 * Adapts the shared NetworkStateReceiver into an RxJava Observable of NetworkState. Subscribing
 * registers the receiver on first use and adds this object as its listener. Each state change is
 * then forwarded to the latest observer. Disposing the handed-out disposable removes the listener
 * from the receiver.
 */
package com.jallaza.market.energy.common.util.impl

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class NetworkObservable : Observable<NetworkState>(), NetworkStateReceiver.NetworkStateChangeListener {
    /**
     * Holds only the most recent subscriber, so a second subscribe replaces the first.
     */
    private var observer: Observer<in NetworkState>? = null

    /**
     * The first access registers the broadcast receiver globally; later subscriptions reuse the
     * same instance.
     */
    private val receiver: NetworkStateReceiver by lazy {
        val instance = NetworkStateReceiver.instance
        instance.registerGlobal()
        instance
    }

    override fun subscribeActual(observer: Observer<in NetworkState>?) {
        this.observer = observer
        receiver.addListener(this)
        observer?.onSubscribe(NetworkDisposable(this))
    }


    override fun onNetworkStateChanged(state: NetworkState) {
        observer?.onNext(state)
    }


    class NetworkDisposable(private val listener:NetworkStateReceiver.NetworkStateChangeListener):Disposable{
        private val unsubscribed = AtomicBoolean()
        override fun isDisposed(): Boolean = unsubscribed.get()

        override fun dispose() {
            // compareAndSet lets repeated dispose calls remove the listener only once.
            if (unsubscribed.compareAndSet(false, true)) {
                NetworkStateReceiver.instance.removeListener(listener)
            }
        }
    }
}
