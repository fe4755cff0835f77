/*
 * Gives the running application as a Context, taken from Utils.getApp.
 */
package com.lanrotor.gpaysdk.utils.context

import android.content.Context
import com.lanrotor.gpaysdk.utils.Utils

object App {
    @JvmStatic
    fun context(): Context = Utils.getApp()
}
