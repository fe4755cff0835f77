/*
 * Shows a toast by subscribing a ToastObservable through RxUtil.mainTransform, ignoring what it
 * emits.
 */
package com.jallaza.market.energy.common.util

import com.jallaza.core.common.util.RxUtil
import com.jallaza.market.energy.common.util.impl.ToastObservable

object ToastUtil {
    fun showToast(message: CharSequence) {
        ToastObservable(message).compose(RxUtil.mainTransform()).subscribe()
    }
}
