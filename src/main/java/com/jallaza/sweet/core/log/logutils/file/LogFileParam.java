/*
 * Carries the details of one log line to the file engine. Logger builds one per file write, and
 * LogFileEngineFactory reads all four fields to form the line's prefix. Every field is final and
 * set once in the constructor.
 */
package com.jallaza.sweet.core.log.logutils.file;

/**
 * What a log line was written with: its time, level, thread and tag.
 */
public class LogFileParam {

    private final long time;
    private final int logLevel;
    private final String threadName;
    private final String tagName;

    public LogFileParam(long time, int logLevel, String threadName, String tagName) {
        this.time = time;
        this.logLevel = logLevel;
        this.threadName = threadName;
        this.tagName = tagName;
    }

    public long getTime() {
        return time;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getTagName() {
        return tagName;
    }
}
