/*
 * Contract for receiving forwarded activity results: request code, result code and optional
 * Intent.
 */
package com.jallaza.market.energy.common.base.impl

import android.content.Intent

interface CordovaPlugins {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
