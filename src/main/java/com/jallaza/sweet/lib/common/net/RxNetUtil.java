/*
 * Singleton entry point offering two Observables over network state. collectState reads the state
 * once per subscription, while listenState follows connectivity broadcasts through a new
 * NetObservable.
 */
package com.jallaza.sweet.lib.common.net;

import android.content.Context;

import com.jallaza.sweet.lib.common.util.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxNetUtil {

    public static RxNetUtil getInstance() {
        return InnerClass.sInstance;
    }

    public Observable<NetworkState> collectState() {
        // The context is captured when collectState is called, but the state itself is read only
        // when someone subscribes, so each subscriber gets a fresh value.
        final Context context = ComponentProvider.getInstance().provideContext();
        return Observable.create(new ObservableOnSubscribe<NetworkState>() {
            @Override
            public void subscribe(ObservableEmitter<NetworkState> emitter) throws Exception {
                emitter.onNext(NetworkUtil.getNetworkState(context));
            }
        });
    }

    public Observable<NetworkState> listenState() {
        return new NetObservable();
    }

    private static class InnerClass {
        private static RxNetUtil sInstance = new RxNetUtil();
    }
}
