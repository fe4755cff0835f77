/*
 * Runs an IOV SDK request on the IO scheduler and delivers its BaseResult to the given observer on
 * the Android main thread.
 */
package com.bridatro.car_link.base

import com.jallatec.open.http.response.BaseResult

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BaseCarObservable {

    fun <T> subscribe(
        observable: Observable<BaseResult<T>>,
        observer: Observer<BaseResult<T>>
    ) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
