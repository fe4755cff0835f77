/*
 * Holds how a remote operation is timed: an occurrence count, an interval, a duration, a
 * recurrence flag and an optional scheduled time, each behind a getter and setter that store the
 * value as given.
 */
package com.jallatec.open.http.request;

import java.io.Serializable;

/**
 * When and how often a remote control service runs.
 */
public class OperationScheduling implements Serializable {
    /**
     * Starts at one occurrence, while interval and duration start at 0 and the recurrence flag at
     * false.
     */
    private int occurs = 1;
    private int interval;
    private int duration;
    private boolean recurrentOperation;
    /**
     * A boxed Long, so unlike the other fields it stays null until set; callers that unbox it must
     * handle null.
     */
    private Long scheduledTime;

    public int getOccurs() {
        return occurs;
    }

    public void setOccurs(int occurs) {
        this.occurs = occurs;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isRecurrentOperation() {
        return recurrentOperation;
    }

    public void setRecurrentOperation(boolean recurrentOperation) {
        this.recurrentOperation = recurrentOperation;
    }

    public Long getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(Long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }
}
