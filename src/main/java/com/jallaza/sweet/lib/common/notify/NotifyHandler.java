/*
 * Singleton that creates the default low-importance notification channel and posts, updates and
 * cancels NotificationWrapper notifications. post gives a wrapper without an id a random one that
 * is not currently tracked. Each update method rebuilds the wrapper through cloneBuilder, build
 * and copyFrom, then posts it again under the same id, replacing the notification shown. Ids
 * assigned by post stay tracked in a set until cancel removes them.
 */
package com.jallaza.sweet.lib.common.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import androidx.core.app.NotificationManagerCompat;

import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.jallaza.sweet.lib.common.util.RandomUtil;

import java.util.HashSet;
import java.util.Set;

public class NotifyHandler {
    private static final String TAG = "NotifyHandler";
    public static final String CHANNEL_NAME_LIGHT_DEFAULT = "notification_channel_light_default";
    private Context mContext;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Holds only ids chosen by randomNextNotificationId inside post; ids that callers set
     * beforehand are never added, so random draws do not avoid them.
     */
    private Set<Integer> notificationIdSet = new HashSet<>();

    private NotifyHandler() {
        mContext = ComponentProvider.getInstance().provideContext();
        mNotificationManager = NotificationManagerCompat.from(mContext);
        // The channel is created on first use of the singleton, before anything can be posted
        // through it.
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_NAME_LIGHT_DEFAULT,
                "版本更新",
                NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.enableVibration(false);
        channel.setLightColor(Color.GREEN);
        notificationManager.createNotificationChannel(channel);
    }

    public static NotifyHandler getInstance() {
        return InnerClass.sInstance;
    }

    public void post(NotificationWrapper wrapper) {
        if (wrapper != null) {
            // The id is written back onto the wrapper, so later updates and cancel reach the same
            // notification.
            if (wrapper.getId() == 0) {
                int id = randomNextNotificationId();
                notificationIdSet.add(id);
                wrapper.setId(id);
            }
            mNotificationManager.notify(wrapper.getId(), wrapper.getNotification());
        }
    }

    public void cancel(NotificationWrapper wrapper) {
        if (wrapper != null && wrapper.getId() != 0) {
            LogUtil.t(TAG).i("==> cancel notify:" + wrapper.getId());
            int id = wrapper.getId();
            // Cancelled by id, after which the id is released so it may be drawn again.
            mNotificationManager.cancel(wrapper.getId());
            notificationIdSet.remove(id);
        }
    }

    public void postProgress(NotificationWrapper wrapper, int progress) {
        // Progress only moves forward: with the wrapper at 50, postProgress(50) or
        // postProgress(30) does nothing, while postProgress(51) rebuilds and reposts.
        if (wrapper == null || progress <= wrapper.getProgress()) {
            return;
        }
        LogUtil.t(TAG).i("==> post progress-notification with progress:" + progress + ", id:" + wrapper.getId());
        NotificationWrapper.Builder builder = wrapper.cloneBuilder();
        builder.setProgress(progress);
        // Building yields a fresh Notification; copying it into the caller's wrapper keeps their
        // reference valid and its id unchanged.
        wrapper.copyFrom(builder.build());
        post(wrapper);
    }

    public void updateSubText(NotificationWrapper wrapper, CharSequence subText) {
        if (wrapper != null) {
            // Unlike postProgress there is no guard here: the notification is rebuilt and reposted
            // even when the sub text is unchanged.
            NotificationWrapper.Builder builder = wrapper.cloneBuilder();
            builder.setSubText(subText);
            wrapper.copyFrom(builder.build());
            post(wrapper);
        }
    }

    public void updateContentText(NotificationWrapper wrapper, CharSequence text) {
        if (wrapper != null) {
            NotificationWrapper.Builder builder = wrapper.cloneBuilder();
            builder.setContentText(text);
            wrapper.copyFrom(builder.build());
            post(wrapper);
        }
    }

    public void updateTicker(NotificationWrapper wrapper, CharSequence ticker) {
        if (wrapper != null) {
            NotificationWrapper.Builder builder = wrapper.cloneBuilder();
            builder.setTicker(ticker);
            wrapper.copyFrom(builder.build());
            post(wrapper);
        }
    }

    // Draws random ids until one is found that is not already in use
    public int randomNextNotificationId() {
        int id;
        id = RandomUtil.generateRandom(RandomUtil.randomNextDigitExcept(0));
        if (notificationIdSet.contains(id)) {
            return randomNextNotificationId();
        }
        return id;
    }

    private static class InnerClass {
        private static NotifyHandler sInstance = new NotifyHandler();
    }
}
