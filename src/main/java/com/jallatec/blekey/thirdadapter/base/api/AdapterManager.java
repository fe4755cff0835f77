package com.jallatec.blekey.thirdadapter.base.api;

import android.widget.RemoteViews;

/**
 * A phone maker's keep-alive adapter (e.g. HuaweiAdapter): started with a listener and a build
 * configuration of its foreground notification, stopped with destory.
 *
 * @param <L> the listener told of the keep-alive service
 * @param <C> the build configuration
 */
public abstract class AdapterManager<L, C> {

    public abstract void init();

    public abstract void init(L initListener);

    public abstract void destory();

    public abstract void updateNotification(String content, String title);

    public abstract boolean clearAllCar();

    public abstract void setRemoteView(RemoteViews remoteViews, int channel);

    public abstract void configBuild(C config);

    /**
     * What the Huawei keep-alive service tells: bound, lost, time to scan for the vehicle, failure.
     */
    public interface InitWithHuaweiListener {
        void onConnected();

        void onDisConnected();

        void toScanVehicle();

        void onFailure(int errorCode, String message);
    }
}
