/*
 * Plain holder for one log-disk-usage figure per level (error, warn, info, debug) plus an
 * all-levels figure, each read and written only through its getter and setter. Nothing here
 * computes or checks the values, so the all-levels figure is not derived from the other four and
 * negatives are accepted. SWLogService.getDiskUsage returns a fresh instance without calling any
 * setter, so every getter on that result returns 0.
 */
package com.jallaza.sweet.core.log;

public class SWDiskUsage {
    private long logErrorDiskUsage;
    private long logWarnDiskUsage;
    private long logInfoDiskUsage;
    private long logDebugDiskUsage;
    private long logAllDiskUsage;

    /**
     * Leaves all five counters at the long default of 0 until a setter is called.
     */
    public SWDiskUsage() {
    }
    public long getLogErrorDiskUsage() {
        return logErrorDiskUsage;
    }

    public void setLogErrorDiskUsage(long logErrorDiskUsage) {
        this.logErrorDiskUsage = logErrorDiskUsage;
    }

    public long getLogWarnDiskUsage() {
        return logWarnDiskUsage;
    }

    public void setLogWarnDiskUsage(long logWarnDiskUsage) {
        this.logWarnDiskUsage = logWarnDiskUsage;
    }

    public long getLogInfoDiskUsage() {
        return logInfoDiskUsage;
    }

    public void setLogInfoDiskUsage(long logInfoDiskUsage) {
        this.logInfoDiskUsage = logInfoDiskUsage;
    }

    public long getLogDebugDiskUsage() {
        return logDebugDiskUsage;
    }

    public void setLogDebugDiskUsage(long logDebugDiskUsage) {
        this.logDebugDiskUsage = logDebugDiskUsage;
    }

    public long getLogAllDiskUsage() {
        return logAllDiskUsage;
    }
    public void setLogAllDiskUsage(long logAllDiskUsage) {
        this.logAllDiskUsage = logAllDiskUsage;
    }
}
