/*
 * An RxJava Observable that, on each subscription, gives the subscriber a disposable, shows the
 * stored message as a long toast and emits the single TRIGGER object; nothing here calls
 * onComplete or onError. The toast uses the Context returned by ComponentProvider's
 * provideContext, so that context has to be set before anyone subscribes.
 */
package com.jallaza.sweet.lib.common.util.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.jallaza.sweet.lib.common.util.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Shows a toast with the given message on subscription and emits {@link #TRIGGER}.
 */
public class ToastObservable extends Observable<Object> {

    public static final Object TRIGGER = new Object();

    private String message;

    public ToastObservable(String message) {
        this.message = message;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        ToastDisposable toastDisposable = new ToastDisposable(observer, this.message);
        // onSubscribe comes first so the observer already holds its disposable when the emission
        // arrives.
        observer.onSubscribe(toastDisposable);
        toastDisposable.publish();
    }

    public static class ToastDisposable extends MainThreadDisposable {
        public Observer<? super Object> observer;

        private String message;

        public ToastDisposable(Observer<? super Object> observer, String message) {
            this.observer = observer;
            this.message = message;
        }

        @Override
        protected void onDispose() {

        }

        public void publish() {
            // A null or empty message skips the toast, but TRIGGER is still emitted.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(ComponentProvider.getInstance().provideContext(), message, Toast.LENGTH_LONG).show();
            }
            if (this.observer != null) {
                observer.onNext(TRIGGER);
            }
        }
    }
}
