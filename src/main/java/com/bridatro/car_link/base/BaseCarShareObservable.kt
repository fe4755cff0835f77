/*
 * Runs a car share request on the IO scheduler and delivers its CarShareResult to the given
 * observer on the Android main thread.
 */
package com.bridatro.car_link.base

import com.jallatec.carShare.entity.CarShareResult

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BaseCarShareObservable {

    fun <T> subscribe(
        observable: Observable<CarShareResult<T>>,
        observer: Observer<CarShareResult<T>>
    ) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
