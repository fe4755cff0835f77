/*
 * Implements the notification steps with Android notification channels. createChannel registers a
 * high-importance channel and keeps the system NotificationManager, and each notifyBuilder
 * overload builds a Notification.Builder bound to that channel id. notifyShow and notifyHide then
 * post or cancel through the kept manager. Because notificationManager is only assigned in
 * createChannel, a create or show call must run on the same instance before notifyShow or
 * notifyHide. NotificationChannel and the two-argument builder constructor exist from API level
 * 26, so this class needs that level at run time.
 */
package com.jallatec.blekey.thirdadapter.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;

import com.jallatec.blekey.thirdadapter.base.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ChannelNotify extends AbsNotify {

    /**
     * Null until createChannel runs; shared by notifyShow and notifyHide.
     */
    private NotificationManager notificationManager;

    public ChannelNotify() {

    }

    @Override
    protected void createChannel(Context context, String channelId, String channelName) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If a channel with this id already exists, Android keeps most of its earlier settings, so
        // the lights, badge, vibration and visibility chosen here fully apply only when the id is
        // new.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(true);
        // SECRET keeps the notification off the lock screen entirely.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Passing channelId to the builder ties the posted notification to the channel created under
     * that id; the given Icon becomes the small icon.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content, Icon icon) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setContentTitle(title)             //设置通知标题
                .setContentText(content)            //通知内容
                .setSmallIcon(icon);      //设置通知小ICON


        this.builder = builder;
    }

    /**
     * Same as the Icon overload except that the small icon comes from a drawable resource id.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content, int iconId) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setContentTitle(title)             //设置通知标题
                .setContentText(content)            //通知内容
                .setSmallIcon(iconId);      //设置通知小ICON


        this.builder = builder;
    }

    /**
     * Unlike the text variants, the custom-view variants also request DEFAULT_ALL (default sound,
     * vibration and lights), while the RemoteViews replaces the standard collapsed layout.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, Icon icon) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setCustomContentView(remoteViews) //设置下拉列表中的视图的视图
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(icon);      //设置通知小ICON


        this.builder = builder;
    }

    /**
     * With no icon argument, the module's launcher mipmap is used as the small icon.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, String title, String content) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setContentTitle(title)             //设置通知标题
                .setContentText(content)            //通知内容
                .setSmallIcon(R.mipmap.ic_launcher);      //设置通知小ICON

        this.builder = builder;
    }

    /**
     * Uses the same launcher mipmap fallback icon as the four-argument text overload.
     */
    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setCustomContentView(remoteViews) //设置下拉列表中的视图的视图
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);      //设置通知小ICON


        this.builder = builder;
    }

    @Override
    protected void notifyBuilder(Context context, String channelId, RemoteViews remoteViews, @DrawableRes int iconId) {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                .setOngoing(true) // 将Ongoing设为true 那么该通知不能滑动清除
                .setAutoCancel(false)//设置通知被点击一次是否自动取消
                .setTicker("Gelly dk running")
                .setCustomContentView(remoteViews) //设置下拉列表中的视图的视图
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(iconId);      //设置通知小ICON


        this.builder = builder;
    }

    @Override
    public void notifyShow(Context context) {
        // Copies the fields to locals so the same id, manager and notification go to both the
        // system post and the tracking call.
        int notifyId = this.notifyId;
        NotificationManager mNotificationManager = notificationManager;
        // getNotify builds a fresh Notification from the current builder on each call, with the
        // fixed ongoing flags applied.
        Notification notification = getNotify();
        mNotificationManager.notify(notifyId, notification);
        // Reports the same post to the analytics PushAutoTrackHelper after the system notify call.
        PushAutoTrackHelper.onNotify(mNotificationManager, notifyId, notification);
    }

    @Override
    public void notifyHide(Context context) {
        // Cancels by notifyId only, removing what notifyShow posted under that id; the channel
        // itself stays registered.
        notificationManager.cancel(notifyId);
    }

}
