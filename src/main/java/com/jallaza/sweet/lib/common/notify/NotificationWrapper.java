/*
 * Pairs a built Android Notification with every setting used to build it, so that it can be
 * rebuilt later with a change. Builder collects the settings, and build produces both the
 * Notification and a wrapper carrying the same values. cloneBuilder turns a wrapper back into a
 * Builder, and copyFrom overwrites a wrapper in place with a freshly built one. The usual update
 * cycle is cloneBuilder, one setter, build, then copyFrom into the original, so callers keep the
 * same wrapper reference and id.
 */
package com.jallaza.sweet.lib.common.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationWrapper {
    /**
     * The Notification that is actually posted; the other fields are not pushed into it until a
     * rebuild.
     */
    private Notification mNotification;

    /**
     * Zero means no id has been assigned yet; NotifyHandler.post picks a random id in that case,
     * and cancel ignores wrappers still at zero.
     */
    private int id;
    private Context context;
    private boolean autoCancel = false;
    private boolean indeterminate;
    private int max;
    private int progress;
    private boolean showWhen = true;
    private int smallIcon;
    private CharSequence text;
    private CharSequence title;
    private CharSequence subText;
    private boolean noClear;
    private boolean lightEnable;
    private CharSequence ticker;
    private String channelId;
    private PendingIntent pendingIntent;

    private boolean useProgress;

    private NotificationWrapper(Notification notification) {
        mNotification = notification;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void clearTicker() {
        // Only the stored value changes; the current Notification keeps its ticker until the
        // wrapper is rebuilt through cloneBuilder and build.
        this.ticker = null;
    }

    public int getProgress() {
        return progress;
    }

    public Notification getNotification() {
        return mNotification;
    }

    /**
     * Copies every stored field, including id, into a new Builder, so a rebuilt notification is
     * posted under the same id and replaces the one shown. For example, a wrapper at progress 40
     * of 100 yields a builder that, after setProgress(60) and build, shows 60 of 100.
     */
    public Builder cloneBuilder() {
        return Builder.newBuilder(context)
                .setProgress(progress)
                .setAutoCancel(autoCancel)
                .setContentText(text)
                .setContentTitle(title)
                .setId(id)
                .setIndeterminate(indeterminate)
                .setMaxProgress(max)
                .setShowWhen(showWhen)
                .setSubText(subText)
                .setNoClear(noClear)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setChannelId(channelId)
                .setLightEnable(lightEnable)
                .setPendingIntent(pendingIntent)
                .setUseProgress(useProgress);
    }

    /**
     * Replaces both the Notification object and all settings with those of the given wrapper; a
     * null argument leaves this wrapper unchanged.
     */
    public void copyFrom(NotificationWrapper wrapper) {
        if (wrapper != null) {
            setId(wrapper.id);
            mNotification = wrapper.getNotification();

            this.id = wrapper.id;
            this.context = wrapper.context;
            this.autoCancel = wrapper.autoCancel;
            this.indeterminate = wrapper.indeterminate;
            this.max = wrapper.max;
            this.progress = wrapper.progress;
            this.showWhen = wrapper.showWhen;
            this.smallIcon = wrapper.smallIcon;
            this.text = wrapper.text;
            this.title = wrapper.title;
            this.subText = wrapper.subText;
            this.noClear = wrapper.noClear;
            this.lightEnable = wrapper.lightEnable;
            this.channelId = wrapper.channelId;
            this.ticker = wrapper.ticker;
            this.pendingIntent = wrapper.pendingIntent;
            this.useProgress = wrapper.useProgress;
        }
    }

    public static class Builder {
        private Context context;
        private boolean autoCancel = false;
        private boolean indeterminate;
        /**
         * The default range is 0 to 100 unless setMaxProgress changes it.
         */
        private int max = 100;
        private int id;
        private int progress;
        private boolean showWhen = true;
        private int smallIcon;
        private CharSequence text;
        private CharSequence title;
        private CharSequence subText;
        private boolean noClear = false;
        private boolean lightEnable = true;
        private CharSequence ticker;
        private String channelId;
        private PendingIntent pendingIntent;
        /**
         * On by default, so a progress bar is shown unless setUseProgress(false) is called.
         */
        private boolean useProgress = true;

        public static Builder newBuilder(Context context) {
            Builder builder = new Builder();
            builder.context = context;
            return builder;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.text = contentText;
            return this;
        }

        public Builder setSmallIcon(int resId) {
            this.smallIcon = resId;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setMaxProgress(int maxProgress) {
            this.max = maxProgress;
            return this;
        }

        public Builder setIndeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setShowWhen(boolean showWhen) {
            this.showWhen = showWhen;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder setNoClear(boolean noClear) {
            this.noClear = noClear;
            return this;
        }

        public Builder setLightEnable(boolean lightEnable) {
            this.lightEnable = lightEnable;
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setPendingIntent(PendingIntent intent) {
            this.pendingIntent = intent;
            return this;
        }

        public Builder setUseProgress(boolean use) {
            this.useProgress = use;
            return this;
        }

        public NotificationWrapper build() {
            // The timestamp is taken at each build, so every rebuild through cloneBuilder moves
            // the shown time to the moment of the rebuild.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setAutoCancel(autoCancel)
                    .setShowWhen(showWhen)
                    .setSmallIcon(smallIcon)
                    .setContentText(text)
                    .setSubText(subText)
                    .setVibrate(null)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis());
            // When this is off, max, progress and indeterminate are still kept on the wrapper but
            // are not shown.
            if (useProgress) {
                notificationBuilder.setProgress(max, progress, indeterminate);
            }
            notificationBuilder.setChannelId(channelId);
            if (pendingIntent != null) {
                notificationBuilder.setContentIntent(pendingIntent);
            }
            Notification notification = notificationBuilder.build();
            // Flags are replaced outright, not combined with those set by the builder
            if (noClear) {
                // With noClear the notification carries only FLAG_NO_CLEAR; otherwise it carries
                // only FLAG_AUTO_CANCEL, whatever setAutoCancel chose.
                notification.flags = Notification.FLAG_NO_CLEAR;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            NotificationWrapper wrapper = new NotificationWrapper(notification);

            // The id is not part of the Notification itself; it travels on the wrapper and is used
            // when posting.
            wrapper.setId(id);

            // Every builder field is mirrored onto the wrapper so cloneBuilder can recreate this
            // builder later; a field added to Builder must also be copied here, in cloneBuilder
            // and in copyFrom.
            wrapper.context = context;
            wrapper.autoCancel = autoCancel;
            wrapper.indeterminate = indeterminate;
            wrapper.max = max;
            wrapper.progress = progress;
            wrapper.showWhen = showWhen;
            wrapper.smallIcon = smallIcon;
            wrapper.text = text;
            wrapper.title = title;
            wrapper.subText = subText;
            wrapper.noClear = noClear;
            wrapper.lightEnable = lightEnable;
            wrapper.ticker = ticker;
            wrapper.channelId = channelId;
            wrapper.pendingIntent = pendingIntent;
            wrapper.useProgress = useProgress;
            return wrapper;
        }
    }
}
