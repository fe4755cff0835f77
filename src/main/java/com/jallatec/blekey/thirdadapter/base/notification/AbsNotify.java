/*
 * Builds ongoing notifications in steps that subclasses fill in. Each public entry point first
 * calls createChannel, then one notifyBuilder overload that stores a Notification.Builder in the
 * shared builder field, and then either posts it through notifyShow or returns it from getNotify.
 * The order matters because getNotify reads builder, and the subclasses' show and hide methods
 * read state set in createChannel. The overloads differ only in content (a title and text, or a
 * RemoteViews) and in icon source (none, an Icon or a drawable resource id).
 */
package com.jallatec.blekey.thirdadapter.base.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;

public abstract class AbsNotify {

    /**
     * Set by the latest notifyBuilder call and read by getNotify; each create or show call
     * replaces it, so one instance holds one notification design at a time.
     */
    protected Notification.Builder builder;

    /**
     * Id used both to post and to cancel, so notifyShow and notifyHide act on the same
     * notification; it stays at the int default of 0 unless assigned.
     */
    protected int notifyId;

    public AbsNotify() {
    }

    /**
     * Unlike the createNotification overloads, this posts the notification at once instead of
     * returning it to the caller.
     */
    public void showNotification(Context context, String channelId, String channelName, String title, String content) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, title, content);
        notifyShow(context);
    }

    public Notification createNotification(Context context, String channelId, String channelName, String title, String content) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, title, content);
        return getNotify();
    }

    public Notification createNotification(Context context, String channelId, String channelName, RemoteViews remoteViews) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, remoteViews);
        return getNotify();
    }

    public Notification createNotification(Context context, String channelId, String channelName, RemoteViews remoteViews, @DrawableRes int iconId) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, remoteViews, iconId);
        return getNotify();
    }

    public Notification createNotification(Context context, String channelId, String channelName, String title, String content, Icon icon) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, title, content, icon);
        return getNotify();
    }

    public Notification createNotification(Context context, String channelId, String channelName, String title, String content, @DrawableRes int iconId) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, title, content, iconId);
        return getNotify();
    }

    public Notification createNotification(Context context, String channelId, String channelName, RemoteViews remoteViews, Icon icon) {
        createChannel(context, channelId, channelName);
        notifyBuilder(context, channelId, remoteViews, icon);
        return getNotify();
    }

    protected abstract void createChannel(Context context, String channelId, String channelName);

    protected abstract void notifyBuilder(Context context, String channelId, String title, String content);

    protected abstract void notifyBuilder(Context context, String channelId, RemoteViews remoteViews);

    protected abstract void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, @DrawableRes int iconId);

    protected abstract void notifyBuilder(Context context, String channelId, String title, String content, Icon icon);

    protected abstract void notifyBuilder(Context context, String channelId, String title, String content, @DrawableRes int iconId);

    protected abstract void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, Icon icon);

    /**
     * Needs a prior notifyBuilder call, since builder is null until one has run.
     */
    protected Notification getNotify() {
        Notification notification = builder.build();
        // Plain assignment rather than |=, so any flags the builder set are dropped and the result
        // carries exactly no-clear, ongoing and foreground-service.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
        return notification;
    }

    abstract public void notifyShow(Context context);

    abstract public void notifyHide(Context context);
}
