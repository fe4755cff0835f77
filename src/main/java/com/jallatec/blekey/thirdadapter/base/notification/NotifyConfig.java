/*
 * Holds the settings of one notification. notifyId, title and content are fixed by the constructor
 * and can only be read; appIconRes alone has a setter.
 */
package com.jallatec.blekey.thirdadapter.base.notification;

/**
 * The keep-alive notification: its id, title, content and icon (0: the app's icon).
 */
public class NotifyConfig {
    private int notifyId;
    private String title;
    private String content;
    private int appIconRes;

    public NotifyConfig(int notifyId, String title, String content, int appIconRes) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.appIconRes = appIconRes;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    /**
     * The only mutator, so the same config can be reused with a different icon.
     */
    public void setAppIconRes(int appIconRes) {
        this.appIconRes = appIconRes;
    }
}
