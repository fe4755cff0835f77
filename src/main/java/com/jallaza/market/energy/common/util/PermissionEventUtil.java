/*
 * Rate-limits each key through one shared instance. The last time is read from
 * SharePreferenceUtils, and a call more than two days after it stores the current time and returns
 * true. A key never stored reads as 0, so its first check always passes.
 */
package com.jallaza.market.energy.common.util;

/**
 * Spaces out permission explanations: one per key every two days.
 */
public class PermissionEventUtil {

    private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;
    private static final PermissionEventUtil instance = new PermissionEventUtil();

    public static PermissionEventUtil getInstance() {
        return instance;
    }

    /**
     * 距上次记录超过两天时更新记录并返回 true，否则返回 false
     */
    public boolean isOverTime(String event) {
        long time = SharePreferenceUtils.getInstace().getLong(event, 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - time > TWO_DAYS) {
            SharePreferenceUtils.getInstace().save(event, currentTime);
            return true;
        }
        return false;
    }
}
