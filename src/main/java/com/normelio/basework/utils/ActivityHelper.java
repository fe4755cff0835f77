/*
 * A process-wide singleton that tracks BaseMvpActivity instances in the order they were added. The
 * last entry is treated as the current activity and the one before it as the previous. Callers
 * must call add and remove themselves, because nothing here watches lifecycles. Only exitApp
 * actually finishes activities; the other methods change the list alone.
 */
package com.normelio.basework.utils;

import com.normelio.basework.base.BaseMvpActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * APP公共的ACT方法
 *
 */
public class ActivityHelper {

    /**
     * An ordered list that allows duplicates. An activity added twice appears twice until each
     * copy is removed.
     */
    private List<BaseMvpActivity> activityList = new LinkedList<>();
    /**
     * Marked volatile so the double-checked locking in getInstance never exposes a half-built
     * instance.
     */
    private static volatile ActivityHelper helper;

    private ActivityHelper() {

    }

    /**
     * 单一实例
     */
    public static ActivityHelper getInstance() {
        if (helper == null) {
            synchronized (ActivityHelper.class) {
                if (helper == null) {
                    helper = new ActivityHelper();
                }
            }
        }
        return helper;
    }


    /**
     * 添加Activity
     */
    public void add(BaseMvpActivity activity) {
        activityList.add(activity);
    }

    /**
     * 移除Activity
     */
    public void remove(BaseMvpActivity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除所有的Activity
     */
    public void clearAll() {
        if (!activityList.isEmpty()) {
            activityList.clear();
        }
    }

    /**
     * 从列表中移除当前Activity
     */
    public void finishCurrentActivity() {
        if (!activityList.isEmpty()) {
            // Drops only the last entry from the list; the activity itself is not finished.
            activityList.remove(activityList.size() - 1);
        }
    }

    /**
     * 获取当前Activity
     */
    public BaseMvpActivity getCurrentActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 获取上一个的Activity
     */
    public BaseMvpActivity getPreActivity() {
        if (!activityList.isEmpty()) {
            // Needs at least two entries. With one entry the only activity is current, so there is
            // no previous one and null is returned.
            if (activityList.size() >= 2) {
                return activityList.get(activityList.size() - 2);
            }
        }
        return null;
    }


    /**
     * 关闭所有Activity
     */
    public void exitApp() {
        // Calls finish on every tracked activity and then empties the list in one step.
        for (BaseMvpActivity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }


}
