package com.evrilin.chargemap.callback;

/**
 * The buttons of the "lock opened" dialog: close, open again, go on; and the dialog closing
 * without a bottom button pressed.
 */
public interface OpenLockSuccessCallback {

    void onClose();

    void goOpenLock();

    default void doNext() {
    }

    default void onDismissNotBottomButton() {
    }
}
