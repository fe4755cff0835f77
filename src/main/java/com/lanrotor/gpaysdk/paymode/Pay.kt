/*
 * Base type for payment modes. It holds the order data and result callback, and each subclass
 * implements pay() from an activity.
 */
package com.lanrotor.gpaysdk.paymode

import android.app.Activity
import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.utils.PayResultCallback

abstract class Pay(protected var gPayData: GPayData, var mCallBack: PayResultCallback) {

    abstract fun pay(context: Activity)
}
