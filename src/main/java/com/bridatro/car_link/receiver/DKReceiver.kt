/*
 * Passes every broadcast to the analytics tracking hook, then dispatches on the action, matching
 * only "action_relogin" and "update_token".
 */
package com.bridatro.car_link.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 钥匙广播 监听重登录和更新Token广播
 */
class DKReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // A null intent gives a null action, which matches neither string.
        when (intent?.action) {
            "action_relogin" -> {

            }
            "update_token" -> {

            }
        }
    }

}
