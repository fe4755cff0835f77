package com.jallaza.sweet.core.log.logutils;

import com.jallaza.sweet.core.log.logutils.file.LogFileEngine;

/**
 * Writing the log to files. Every setter returns the config itself, for chaining.
 */
public interface Log2FileConfig {

    Log2FileConfig configLog2FileEnable(boolean enable);

    Log2FileConfig configLog2FilePath(String logPath);

    /**
     * A file name in which %d{pattern} stands for the date in that pattern, e.g. "%d{yyyyMMdd}.txt".
     */
    Log2FileConfig configLog2FileNameFormat(String formatName);

    Log2FileConfig configLog2FileLevel(@Level int level);

    Log2FileConfig configLogFileEngine(LogFileEngine engine);
}
