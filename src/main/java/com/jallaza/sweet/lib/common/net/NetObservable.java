/*
 * Bridges the connectivity broadcast receiver into an RxJava Observable of NetworkState values.
 * Constructing it registers the shared receiver with the provided context. Subscribing adds this
 * observable as a listener and hands the subscriber a NetDisposable. After that, each state the
 * receiver reports is pushed to the subscriber through onNetworkChanged. Disposing removes the
 * listener again, but only when the disposing subscriber is still the one held here.
 */
package com.jallaza.sweet.lib.common.net;

import com.jallaza.sweet.lib.common.util.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetObservable extends Observable<NetworkState> implements NetworkStateReceiver.OnNetworkChangeListener {

    private NetworkStateReceiver mReceiver;
    /**
     * Holds only the most recent subscriber; a later subscribe replaces it, so onNetworkChanged
     * forwards to that one alone.
     */
    private Observer<? super NetworkState> mObserver;

    public NetObservable() {
        mReceiver = NetworkStateReceiver.getInstance();
        mReceiver.registerReceiver(ComponentProvider.getInstance().provideContext());
    }

    @Override
    protected void subscribeActual(Observer<? super NetworkState> observer) {
        mObserver = observer;
        mReceiver.addListener(this);
        NetDisposable disposable = new NetDisposable(this);
        // The disposable remembers which subscriber it belongs to so that dispose can compare it
        // with mObserver.
        disposable.mObserver = observer;
        observer.onSubscribe(disposable);
    }

    @Override
    public void onNetworkChanged(NetworkState state) {
        if (mObserver != null) {
            mObserver.onNext(state);
        }
    }


    private static class NetDisposable implements Disposable {

        private final AtomicBoolean unsubscribed = new AtomicBoolean();
        private NetworkStateReceiver.OnNetworkChangeListener mListener;
        private Observer<?> mObserver;

        public NetDisposable(NetworkStateReceiver.OnNetworkChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent; the listener is only removed for the current observer.
            if (!unsubscribed.compareAndSet(false, true)) {
                return;
            }
            if (mListener instanceof NetObservable && ((NetObservable) mListener).mObserver != mObserver) {
                return;
            }
            if (mListener != null) {
                NetworkStateReceiver.getInstance().removeListener(mListener);
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed.get();
        }
    }
}
