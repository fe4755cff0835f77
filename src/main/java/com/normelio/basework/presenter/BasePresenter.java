/*
 * Keeps the attached view only through a weak reference, so the presenter does not keep it alive.
 * getView returns null before attachView, after detach, or once the view has been collected, so
 * every caller must check for null. Subclasses supply interrupt.
 */
package com.normelio.basework.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> implements IBasePresenter<V> {

    private Reference<V> mViewRef;

    @Override
    public void attachView(V view) {
        this.mViewRef = new WeakReference<>(view);
    }

    @Override
    public V getView() {
        if (this.mViewRef != null) {
            return this.mViewRef.get();
        } else {
            return null;
        }
    }

    @Override
    public void detach() {
        if (this.mViewRef != null) {
            this.mViewRef.clear();
            this.mViewRef = null;
        }
    }

    @Override
    public abstract void interrupt();

}
