/*
 * Holds notification and polling settings, built through DefaultBuild and passed between processes
 * as a Parcelable. The no-arg constructor is private, so instances come only from DefaultBuild or
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, because a Parcel is read back by position, not by name.
 */
package com.jallatec.blekey.thirdadapter.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

/**
 * The keep-alive service's configuration: its foreground notification (title, content or custom
 * views, channel, icon) and how often it polls (seconds). Crosses to the service over AIDL.
 */
public class BaseBuildConfig implements Parcelable {
    /**
     * Android unparcels through this static field, which must be named CREATOR; newArray serves
     * reads of typed arrays.
     */
    public static final Creator<BaseBuildConfig> CREATOR = new Creator<BaseBuildConfig>() {
        @Override
        public BaseBuildConfig createFromParcel(Parcel in) {
            return new BaseBuildConfig(in);
        }

        @Override
        public BaseBuildConfig[] newArray(int size) {
            return new BaseBuildConfig[size];
        }
    };

    private String notificationTitle;
    private String notificationContent;
    private RemoteViews remoteViews;
    private int channelId;
    private int appIconRes;
    private int pollSecond;

    private BaseBuildConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, content, views, channel, icon, poll
     * seconds. A new field must go at the same position in both methods.
     */
    protected BaseBuildConfig(Parcel in) {
        notificationTitle = in.readString();
        notificationContent = in.readString();
        // The RemoteViews class loader lets the nested Parcelable be recreated; a null that
        // writeParcelable wrote reads back as null.
        remoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
        channelId = in.readInt();
        appIconRes = in.readInt();
        pollSecond = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationTitle);
        dest.writeString(notificationContent);
        dest.writeParcelable(remoteViews, flags);
        dest.writeInt(channelId);
        dest.writeInt(appIconRes);
        dest.writeInt(pollSecond);
    }

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    public void setAppIconRes(int appIconRes) {
        this.appIconRes = appIconRes;
    }

    public int getPollSecond() {
        return pollSecond;
    }

    public void setPollSecond(int pollSecond) {
        this.pollSecond = pollSecond;
    }

    /**
     * Builds a configuration; what is not set stays empty (0, null).
     */
    public static class DefaultBuild {
        /**
         * Each builder owns one config, and build() returns this same object every time, so
         * setters called after build() change the config already handed out.
         */
        private final BaseBuildConfig config = new BaseBuildConfig();

        public DefaultBuild setNotificationTitle(String title) {
            config.notificationTitle = title;
            return this;
        }

        public DefaultBuild setNotificationContent(String content) {
            config.notificationContent = content;
            return this;
        }

        /**
         * Custom views are stored next to title and content; this builder does not choose between
         * them.
         */
        public DefaultBuild seRemoteViews(RemoteViews remoteViews) {
            config.remoteViews = remoteViews;
            return this;
        }

        public DefaultBuild setChannelId(int channelId) {
            config.channelId = channelId;
            return this;
        }

        public DefaultBuild setAppIconRes(int appIconRes) {
            config.appIconRes = appIconRes;
            return this;
        }

        /**
         * Stored as given; nothing checks a lower bound, so 0 or a negative value passes through.
         */
        public DefaultBuild setPollSecond(int pollSecond) {
            config.pollSecond = pollSecond;
            return this;
        }

        public BaseBuildConfig build() {
            return config;
        }
    }
}
