/*
 * Puts the given service in the foreground with a ChannelNotify text notification built from a
 * NotifyConfig's title and content. The string form of ID serves as the channel id, and a null
 * config does nothing.
 */
package com.jallatec.blekey.thirdadapter.base.notification;

import android.app.Notification;
import android.app.Service;

import com.jallatec.blekey.thirdadapter.base.R;

public class NotificationHelper {
    public static final int ID = 1302;

    public static void updateNotification(NotifyConfig config, Service service) {
        if (config == null) {
            return;
        }
        AbsNotify notify = new ChannelNotify();
        if (config.getAppIconRes() == 0) {
            config.setAppIconRes(R.mipmap.ic_launcher);
        }
        Notification notification = notify.createNotification(service, String.valueOf(ID), "保活服务", config.getTitle(), config.getContent());
        // The foreground id comes from config.getNotifyId(), not from ID.
        service.startForeground(config.getNotifyId(), notification);
    }
}
