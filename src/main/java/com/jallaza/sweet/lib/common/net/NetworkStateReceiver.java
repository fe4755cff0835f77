/*
 * Singleton broadcast receiver that turns connectivity-change broadcasts into NetworkState values
 * and passes them to registered listeners. registerReceiver must run before any broadcast can
 * arrive. onReceive classifies the network, and notifyStateChanged forwards the result only when
 * it differs from the last state sent. Listeners are kept in a list without duplicates.
 */
package com.jallaza.sweet.lib.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Starts as null, so the first classified broadcast is always delivered; after that, repeats
     * of the same state are dropped.
     */
    private NetworkState currentState;

    private Context mContext;
    /**
     * Guards against registering twice; a second registerReceiver call keeps the first context.
     */
    private boolean isRegister = false;

    private List<OnNetworkChangeListener> mListeners = new ArrayList<>();

    public static NetworkStateReceiver getInstance() {
        return InnerClass.sInstance;
    }

    public void registerReceiver(Context context) {
        if (!isRegister) {
            mContext = context;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, filter);
            this.isRegister = true;
        }
    }

    public void unRegisterReceiver() {
        if (this.isRegister) {
            this.mContext.unregisterReceiver(this);
            this.isRegister = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Order matters: the no-network check comes first, then Wi-Fi, and any other connected
            // network is reported as Mobile.
            if (!NetworkUtil.isNetworkAvaliable(context)) {
                this.notifyStateChanged(NetworkState.Offline);
            } else if (NetworkUtil.isWifiConnect(context)) {
                this.notifyStateChanged(NetworkState.Wifi);
            } else {
                this.notifyStateChanged(NetworkState.Mobile);
            }
        }
    }

    public void notifyStateChanged(NetworkState state) {
        if (state != currentState) {
            // Iterates over a copy so a listener can remove itself during dispatch, for example by
            // disposing, without causing a ConcurrentModificationException.
            for (OnNetworkChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onNetworkChanged(state);
            }
            currentState = state;
        }
    }

    public void addListener(OnNetworkChangeListener listener) {
        if (listener != null && !this.mListeners.contains(listener)) {
            this.mListeners.add(listener);
        }
    }

    public void removeListener(OnNetworkChangeListener listener) {
        if (this.mListeners.contains(listener)) {
            this.mListeners.remove(listener);
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(NetworkState state);
    }

    /**
     * Holder class: the instance is created when getInstance first touches InnerClass, under the
     * JVM's class-initialisation guarantee.
     */
    private static class InnerClass {
        private static NetworkStateReceiver sInstance = new NetworkStateReceiver();
    }

}
