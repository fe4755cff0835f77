/*
 * Shows a message through a ToastObservable, subscribed on the main thread through
 * RxUtil.mainTransform.
 */
package com.jallaza.core.common.util

import com.jallaza.core.common.util.impl.ToastObservable

object ToastUtil{
    fun showToast(message: CharSequence){
        ToastObservable(message)
                .compose(RxUtil.mainTransform<Any>())
                .subscribe()
    }
}
