/*
 * Turns connectivity-change broadcasts into NetEvent posts on the default EventBus, one post per
 * change of network state. Static fields, shared by every receiver instance, keep the last state
 * posted and the second-resolution time at which each state was last posted. A broadcast in the
 * same second as any earlier post is dropped, and a state equal to the last posted one is not
 * posted again.
 */
package com.evrilin.socketio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.evrilin.socketio.bean.NetEvent;
import com.normelio.basework.utils.NetWorkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NetReceiver extends BroadcastReceiver {
    private static final String TAG = "NetReceiver";

    /**
     * Starts at -3, which equals none of the states 0, 1 and -1, so the first reading of any of
     * them is posted.
     */
    private static int LAST_TYPE = -3;
    private static long WIFI_TIME = 0;
    private static long ETHERNET_TIME = 0;
    private static long NONE_TIME = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            long time = getTime();
            // Time has one-second resolution, so broadcasts arriving within the same second as the
            // last post of any state are ignored.
            if (time == WIFI_TIME || time == ETHERNET_TIME || time == NONE_TIME) {
                return;
            }
            // A state other than 0, 1 or -1 posts nothing and leaves the last state unchanged.
            int netWorkState = NetWorkUtils.getNetWorkState(context);
            if (netWorkState == 0 && LAST_TYPE != 0) {
                WIFI_TIME = time;
                LAST_TYPE = netWorkState;
                EventBus.getDefault().post(new NetEvent(netWorkState));
                Log.d(TAG, "wifi");
            } else if (netWorkState == 1 && LAST_TYPE != 1) {
                ETHERNET_TIME = time;
                LAST_TYPE = netWorkState;
                EventBus.getDefault().post(new NetEvent(netWorkState));
                Log.d(TAG, "数据网络");
            } else if (netWorkState == -1 && LAST_TYPE != -1) {
                NONE_TIME = time;
                LAST_TYPE = netWorkState;
                EventBus.getDefault().post(new NetEvent(netWorkState));
                Log.d(TAG, "无网络");
            }
        }
    }

    public long getTime() {
        // "HH" is 24-hour, so 14:05:09 and 02:05:09 give different values.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The fourteen-digit string fits in a long and is parsed to compare seconds as plain
        // numbers.
        return Long.valueOf(format.format(new Date()));
    }
}
