package sytelor.facade;

import android.content.Context;

import sytelor.facade.callback.DigitalKeyLiveListener;

/**
 * Keeps the digital key alive in the background: the DigitalKeyLive keep-alive (the Huawei
 * foreground service that polls for the vehicle) started and stopped, told of the link's state
 * (connected, authenticated, vehicle status, config), and whether the SDK reconnects by itself.
 */
public class DigitalKeyAliveManager {
    private final DigitalKeyLive live = new DigitalKeyLive();
    private volatile boolean autoConnect = true;

    public void start(Context context) {
        live.start(context);
    }

    public void stop() {
        live.release();
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        live.setScanEnabled(autoConnect);
    }

    public void setConnected(boolean connected) {
        live.updateConnected(connected);
    }

    public void onAuthComplete() {
        live.notifyAuthComplete();
    }

    public void onVehicleStatus(byte[] status) {
        live.notifyCarState(status);
    }

    public void onConfigChanged() {
        live.refreshConfig();
    }

    public void setListener(DigitalKeyLiveListener listener) {
        live.addListener(listener);
    }

    public void removeListener(DigitalKeyLiveListener listener) {
        live.removeListener(listener);
    }

    public void removeAllListeners() {
        live.clearListeners();
    }
}
