/*
 * Holds an app Context that must be assigned before any code reads it.
 */
package com.bridatro.car_link.utils.log

import android.content.Context

object ContextUtils {
    lateinit var context: Context
}
