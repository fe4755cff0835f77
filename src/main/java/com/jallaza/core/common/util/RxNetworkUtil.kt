/*
 * Exposes network state reactively: collectState emits one NetworkUtil snapshot per subscription
 * without completing, and listenState returns a NetworkObservable.
 */
package com.jallaza.core.common.util

import com.jallaza.core.common.util.impl.NetworkObservable
import com.jallaza.core.common.util.impl.NetworkState
import io.reactivex.Observable

object RxNetworkUtil {

    fun collectState() = Observable.create<NetworkState> {
        it.onNext(NetworkUtil.getNetworkState())
    }

    fun listenState(): Observable<NetworkState> = NetworkObservable()

}
