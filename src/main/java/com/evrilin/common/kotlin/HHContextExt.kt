/*
 * Treats a context as unusable when it is null or an Activity that is finishing or destroyed; any
 * other context counts as alive.
 */
package com.evrilin.common.kotlin

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

fun Context?.checkDestroy(): Boolean {
    if (this == null) {
        return true
    }
    if (this is FragmentActivity) {
        if (this.isFinishing || this.isDestroyed) {
            return true
        }
    } else if (this is Activity) {
        if (this.isFinishing || this.isDestroyed) {
            return true
        }
    }
    return false
}
