package com.normelio.basework.presenter;

/**
 * A presenter bound to its view from attachView until detach.
 */
public interface IBasePresenter<V> {

    void attachView(V view);

    V getView();

    void detach();

    /**
     * Stops the work still running for the view.
     */
    void interrupt();
}
