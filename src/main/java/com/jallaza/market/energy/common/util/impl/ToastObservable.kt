/*
 * On subscribe, this Observable shows its message as a short toast centred on screen, then emits
 * TRIGGER once. The disposable reaches the observer before the toast is shown. onComplete is never
 * called.
 */
package com.jallaza.market.energy.common.util.impl

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.jallaza.sweet.core.base.HostApplicationLike
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ToastObservable(val message: CharSequence) : Observable<Any>() {

    companion object {
        /**
         * A shared marker value emitted after each toast.
         */
        val TRIGGER = Any()
    }

    override fun subscribeActual(observer: Observer<in Any>?) {
        var disposable = ToastDisposable(observer, message)
        observer?.onSubscribe(disposable)
        disposable.publish()
    }


    class ToastDisposable(var observer: Observer<in Any>?, private val message: CharSequence) : MainThreadDisposable() {
        override fun onDispose() {

        }

        fun publish() {
            // An empty message skips the toast but still emits TRIGGER.
            if (!TextUtils.isEmpty(message)) {
                var toast = Toast(HostApplicationLike.getGlobalContext())
                // The view is taken from a standard makeText toast, so that setText has a text
                // view to write into.
                toast.view = Toast.makeText(HostApplicationLike.getGlobalContext(), "", Toast.LENGTH_SHORT).view
                toast.duration = Toast.LENGTH_SHORT
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.setText(message)
                toast.show()

            }
            observer?.onNext(TRIGGER)

        }


    }

}
