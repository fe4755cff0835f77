/*
 * Fluent setup for logging: each setter returns a LogConfig, so calls can be chained as SWLog's
 * constructor does.
 */
package com.jallaza.sweet.core.log.logutils;

public interface LogConfig {

    LogConfig configAllowLog(boolean allowLog);

    LogConfig configTagPrefix(String tagPrefix);

    LogConfig configFormatTag(String formatTag);

    LogConfig configShowBorders(boolean showBorders);

    LogConfig configLevel(@Level int configLevel);

    LogConfig configMethodOffset(int offset);

    /**
     * Registers one or more Parser classes in one call.
     */
    LogConfig addParserClass(Class<? extends Parser>... parserClassList);
}
