/*
 * Runs the same privacy gate as MeepoDispatcherActivity, but directly on the given context with no
 * intermediate activity and nothing to finish. It skips the check for the ZEEKR channel rather
 * than RADAR. Agreement initialises EnergyManager and navigates or starts login. Refusal fails and
 * unregisters the route's callback.
 */
package com.evrilin.energesdk.entrance

import android.content.Context
import com.evrilin.common.config.Channel
import com.evrilin.energesdk.manager.EnergyManager
import com.evrilin.library.meepo.Meepo

object MeepoDispatcherBRT {
    fun brt(context: Context, route: String,  hasCallback: Boolean = false) {
        if (Channel.ZEEKR == Channel.current()) {
            onPrivacyAgreed(context, route)
        } else {
            checkPrivacy(context, route, hasCallback)
        }
    }

    /**
     * The listener captures context, route and hasCallback, and runs only after the agreement
     * request has answered.
     */
    private fun checkPrivacy(context: Context, route: String,  hasCallback: Boolean) {
        PrivacyChecker.check(context, Channel.current().channelName.lowercase(), object :
            PrivacyChecker.OnConfirmListener {
            override fun onResult(confirm: Boolean, click: Boolean) {
                if (confirm) {
                    // click is false when loadData found nothing to show, so agreement is reported
                    // only after a real button press.
                    if (click) {
                        EnergyManager.notifyPrivacyAgreed(true)
                    }
                    onPrivacyAgreed(context, route)
                } else {
                    if (click) {
                        EnergyManager.notifyPrivacyAgreed(false)
                    }
                    onPrivacyDenied(route, hasCallback)
                }
            }
        })
    }

    private fun onPrivacyAgreed(context: Context, route: String) {
        EnergyManager.initInternal()
        if (isLogin()) {
            Meepo.navigate(context, route)
        } else {
            EnergyManager.notifyProcessorLogin(context, route)
        }
    }

    private fun onPrivacyDenied(route: String,  hasCallback: Boolean) {
        // Without hasCallback, a callback registered for this route is left in MeepoDispatcher.
        if (hasCallback) {
            val callback = MeepoDispatcher.getRouteCallback(route)
            if (null != callback) {
                // Code 2 goes only to routes containing scanToCharge. Other callbacks are just
                // removed.
                if (route.contains("scanToCharge")) {
                    callback.onFailed(2, "")
                }
                MeepoDispatcher.unregisterRouteCallback(callback)
            }
        }
    }
}
