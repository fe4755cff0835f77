/*
 * Relays a download status broadcast onto the default EventBus. onReceive reads the integer status
 * extra and posts it wrapped in a DownloadEvent, so subscribers receive the value without
 * registering a receiver themselves.
 */
package com.jallaza.sweet.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class DownloadStatusReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_DOWNLOAD_STATUS = "intent_action_download_status";
    public static final String KEY_NAME_DOWNLOAD_STATUS = "download_status";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes the broadcast to the Sensors Data auto-tracking helper before handling it.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A missing extra yields -1, and that value is posted like any other status.
        int downloadStatus = intent.getIntExtra(KEY_NAME_DOWNLOAD_STATUS, -1);
        EventBus.getDefault().post(new DownloadEvent(downloadStatus));
    }

    public static class DownloadEvent {
        public int status;

        public DownloadEvent(int status) {
            this.status = status;
        }
    }
}
