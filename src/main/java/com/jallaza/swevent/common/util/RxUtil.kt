/*
 * Provides reusable RxJava ObservableTransformers, applied with compose, that fix which schedulers
 * a chain subscribes on and delivers on.
 */
package com.jallaza.swevent.common.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {

    /**
     * Subscribes on the io pool and delivers results on the Android main thread.
     */
    fun <T> httpTransform(): ObservableTransformer<T?, T?> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Both subscription and delivery use the main thread, so upstream work also runs there.
     */
    @JvmStatic
    fun <T> mainTransform(): ObservableTransformer<T?, T?> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T> asyncTransform(): ObservableTransformer<T?, T?> {
        // Moves only the subscription to io; emissions are delivered on whichever thread produced
        // them.
        return ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()) }
    }

    @Deprecated("")
    fun <T> syncTransform(): ObservableTransformer<T?, T?> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
        }
    }
}
