/*
 * Gates a route behind the privacy agreement. On create it skips the check for the RADAR channel,
 * and otherwise shows PrivacyChecker. On agreement it initialises EnergyManager and either
 * navigates or hands the route to the login flow. On refusal it fails and drops the registered
 * callback. Each path ends by finishing the activity.
 */
package com.evrilin.energesdk.entrance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.evrilin.common.config.Channel
import com.evrilin.energesdk.manager.EnergyManager
import com.evrilin.library.meepo.Meepo
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MeepoDispatcherActivity:Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MeepoDispatcher", "start dispatch")
        if (Channel.RADAR == Channel.current()) {
            onPrivacyAgreed()
        } else {
            checkPrivacy()
        }
    }

    private fun checkPrivacy() {
        PrivacyChecker.check(this, Channel.current().channelName.lowercase(), object :
            PrivacyChecker.OnConfirmListener {
            override fun onResult(confirm: Boolean, click: Boolean) {
                if (confirm) {
                    // click is true only after a dialog button press. When no dialog was needed
                    // the result arrives with click false, so no agreement is reported.
                    if (click) {
                        EnergyManager.notifyPrivacyAgreed(true)
                    }
                    onPrivacyAgreed()
                } else {
                    if (click) {
                        EnergyManager.notifyPrivacyAgreed(false)
                    }
                    onPrivacyDenied()
                }
            }
        })
    }

    private fun onPrivacyAgreed() {
        EnergyManager.initInternal()
        // A missing route extra becomes an empty string and is still passed on.
        val route = intent.getStringExtra("route") ?: ""
        if (isLogin()) {
            Meepo.navigate(this, route)
        } else {
            EnergyManager.notifyProcessorLogin(this, route)
        }
        // The activity closes as soon as navigation or the login hand-off has been started.
        finish()
    }

    private fun onPrivacyDenied() {
        val route = intent.getStringExtra("route") ?: ""
        // Without the hasCallback extra, any callback registered for this route stays in
        // MeepoDispatcher.
        if (intent.getBooleanExtra("hasCallback", false)) {
            val callback = MeepoDispatcher.getRouteCallback(route)
            if (null != callback) {
                // Only routes containing scanToCharge get onFailed with code 2. Other callbacks
                // are removed silently.
                if (route.contains("scanToCharge")) {
                    callback.onFailed(2, "")
                }
                MeepoDispatcher.unregisterRouteCallback(callback)
            }
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("MeepoDispatcher", "finish dispatch")
    }

    override fun onBackPressed() {
        // Back is ignored while the dispatch is pending
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
