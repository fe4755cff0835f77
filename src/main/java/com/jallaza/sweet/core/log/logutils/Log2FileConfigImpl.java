/*
 * Stores file-logging settings through chained setters and answers three questions for the logger:
 * whether a line of a given level goes to a file, which file, and through which engine. The name
 * pattern defaults to one file per day, and every level is accepted until a level is set.
 */
package com.jallaza.sweet.core.log.logutils;

import com.jallaza.sweet.core.log.logutils.file.LogFileEngine;

import java.io.File;

public class Log2FileConfigImpl implements Log2FileConfig {

    private boolean enable;
    private String logPath;
    private String formatName = "%d{yyyyMMdd}.txt";
    private int level = Level.VERBOSE;
    private LogFileEngine engine;

    @Override
    public Log2FileConfig configLog2FileEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public Log2FileConfig configLog2FilePath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    @Override
    public Log2FileConfig configLog2FileNameFormat(String formatName) {
        this.formatName = formatName;
        return this;
    }

    @Override
    public Log2FileConfig configLog2FileLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public Log2FileConfig configLogFileEngine(LogFileEngine engine) {
        this.engine = engine;
        return this;
    }

    /**
     * True when a line of this level goes to a file: enabled, with a path and an engine.
     */
    boolean accepts(int logLevel) {
        // Levels grow with severity, so with WARN (4) set, an ERROR (5) line passes and an INFO
        // (3) line does not.
        return enable && logPath != null && engine != null && logLevel >= level;
    }

    File getLogFile(long time) {
        // Logger.formatDates fills the pattern with the given time, so under the default pattern
        // all lines of one day share one file.
        return new File(logPath, Logger.formatDates(formatName, time));
    }

    LogFileEngine getEngine() {
        return engine;
    }
}
