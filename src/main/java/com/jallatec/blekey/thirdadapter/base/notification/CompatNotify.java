/*
 * Implements the notification steps through NotificationManagerCompat without creating any
 * channel. createChannel only obtains the compat manager and ignores both channel arguments. Each
 * notifyBuilder overload uses the builder constructor that takes no channel id, so channelId is
 * never used. The RemoteViews overloads ignore the view and put a fixed placeholder title and text
 * in its place. notifyShow and notifyHide use the manager stored by createChannel, so a create or
 * show call must come first.
 */
package com.jallatec.blekey.thirdadapter.base.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationManagerCompat;

import com.jallatec.blekey.thirdadapter.base.R;

public class CompatNotify extends AbsNotify {

    /**
     * Null until createChannel runs; used by notifyShow and notifyHide.
     */
    private NotificationManagerCompat notificationManagerCompat;

    public CompatNotify() {

    }

    @Override
    protected void createChannel(Context context, String channelId, String channelName) {
        notificationManagerCompat = NotificationManagerCompat.from(context);
    }

    /**
     * The ticker is cleared with null here and in every overload of this class, unlike the fixed
     * ticker text used in ChannelNotify.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content) {
        // Context-only constructor: the built notification carries no channel id.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle(title)             //设置通知标题
                .setContentText(content)            //通知内容
                .setSmallIcon(R.mipmap.ic_launcher);      //设置通知小ICON

        this.builder = builder;
    }

    /**
     * remoteViews is never read; the notification shows the placeholder title and text instead,
     * with the launcher mipmap as its icon.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle("RemoteViews")             //设置通知标题
                .setContentText("RemoteViews is not support")            //通知内容
                .setSmallIcon(R.mipmap.ic_launcher);      //设置通知小ICON

        this.builder = builder;
    }

    /**
     * Same placeholder content as the three-argument overload, but with the given drawable
     * resource as the small icon.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, @DrawableRes int iconId) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle("RemoteViews")             //设置通知标题
                .setContentText("RemoteViews is not support")            //通知内容
                .setSmallIcon(iconId);      //设置通知小ICON

        this.builder = builder;
    }

    /**
     * Text overload whose small icon is the caller's Icon object, set in a separate statement
     * after the chain.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content, Icon icon) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle(title)             //设置通知标题
                .setContentText(content);            //通知内容
        builder.setSmallIcon(icon);      //设置通知小ICON
        this.builder = builder;
    }

    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content, int iconId) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle(title)             //设置通知标题
                .setContentText(content)            //通知内容
                .setSmallIcon(iconId);      //设置通知小ICON

        this.builder = builder;
    }

    /**
     * Placeholder content as in the other RemoteViews overloads; the Icon is the only caller input
     * that reaches the notification.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, Icon icon) {
        Notification.Builder builder = new Notification.Builder(context);

        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker(null)
                .setContentTitle("RemoteViews")             //设置通知标题
                .setContentText("RemoteViews is not support");            //通知内容
        builder.setSmallIcon(icon);      //设置通知小ICON
        this.builder = builder;
    }

    @Override
    public void notifyShow(Context context) {
        // Posts a freshly built notification under notifyId; unlike ChannelNotify, no tracking
        // call follows.
        notificationManagerCompat.notify(notifyId, getNotify());
    }

    @Override
    public void notifyHide(Context context) {
        // Removes whatever was posted under notifyId through the compat manager.
        notificationManagerCompat.cancel(notifyId);
    }

}
