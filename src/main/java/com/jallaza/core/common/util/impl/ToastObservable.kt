/*
 * An Observable that shows a short toast with the message in the middle of the screen when
 * subscribed, then emits TRIGGER. subscribeActual calls onSubscribe before publish, so the toast
 * and the emission both happen on the subscribing thread. It never calls onComplete.
 */
package com.jallaza.core.common.util.impl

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
         * Shared marker object emitted as the only onNext value; it carries no data.
         */
        val TRIGGER = Object()
    }

    override fun subscribeActual(observer: Observer<in Any>?) {
        val disposable = ToastDisposable(observer, message)
        observer?.onSubscribe(disposable)
        disposable.publish()
    }

    class ToastDisposable(
            var observer: Observer<in Any>?,
            private val message: CharSequence
    ) : MainThreadDisposable() {
        /**
         * Nothing to release here; a toast already shown isn't cancelled on dispose.
         */
        override fun onDispose() {}

        fun publish() {
            // An empty message skips the toast but TRIGGER is still emitted below.
            if (!TextUtils.isEmpty(message)) {
                val context = HostApplicationLike.getGlobalContext()
                // Reuse the system toast layout on a fresh Toast instance
                val view = Toast.makeText(context, "", Toast.LENGTH_SHORT).view
                val toast = Toast(context)
                toast.view = view
                toast.duration = Toast.LENGTH_SHORT
                // Zero offsets with CENTER put the toast in the middle of the screen instead of
                // the default bottom position.
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.setText(message)
                toast.show()
            }
            observer?.onNext(TRIGGER)
        }
    }
}
