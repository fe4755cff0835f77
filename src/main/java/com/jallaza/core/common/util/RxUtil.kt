/*
 * Supplies reusable ObservableTransformers for compose. Each one fixes where a chain subscribes
 * and where downstream operators receive events.
 */
package com.jallaza.core.common.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {

    fun <T> asyncTransform(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io())
        }
    }

    fun <T> httpTransform(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // Upstream work runs on io and results arrive on the Android main thread, a split
            // suited to network calls.
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> mainTransform(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // Both subscription and delivery stay on the main thread, so RxRunUtils and ToastUtil
            // chains built with it act on the main thread.
            it.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())

        }
    }

    @Deprecated("")
    fun <T> syncTransform(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

        }
    }

}
