/*
 * Debounces clicks across the whole process with one shared timestamp, guarded by the class lock.
 */
package com.evrilin.common.utils;

/**
 * 防重复点击
 */
public final class ButtonUtils {
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long sLastClickTime;

    private ButtonUtils() {
    }

    /**
     * @return true 表示距上次有效点击已超过间隔，本次点击可以响应
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click leaves the timestamp unchanged, so clicks at t, t+300 and t+600 ms give
        // true, false and true.
        if (now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
