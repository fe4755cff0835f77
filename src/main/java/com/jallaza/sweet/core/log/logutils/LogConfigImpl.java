/*
 * Holds the console-logging settings that Logger reads on each call. Each config method stores one
 * value and returns the same object, so calls can be chained in any order. Logger first asks
 * accepts, then reads the tag prefix, format tag, method offset and parser list while it builds a
 * line.
 */
package com.jallaza.sweet.core.log.logutils;

import java.util.ArrayList;
import java.util.List;

public class LogConfigImpl implements LogConfig {

    /**
     * Logging starts enabled; false silences the console at every level.
     */
    private boolean allowLog = true;
    private String tagPrefix;
    /**
     * Null by default, and then Logger prints the bare text with no heading.
     */
    private String formatTag;
    private boolean showBorders;
    /**
     * Calls whose level is below this value are refused by accepts.
     */
    private int level = Level.VERBOSE;
    private int methodOffset;
    private final List<Parser> parsers = new ArrayList<>();

    @Override
    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    @Override
    public LogConfig configTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }

    /**
     * A line heading in which %d{pattern} stands for the time, %t for the thread and %c for the
     * calling class and method.
     */
    @Override
    public LogConfig configFormatTag(String formatTag) {
        this.formatTag = formatTag;
        return this;
    }

    @Override
    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    @Override
    public LogConfig configLevel(int configLevel) {
        this.level = configLevel;
        return this;
    }

    @Override
    public LogConfig configMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    /**
     * Each class needs a no-argument constructor; one that can't be made is left out.
     */
    @Override
    public LogConfig addParserClass(Class<? extends Parser>... parserClassList) {
        // Each class gives one new instance per call, so adding a class twice gives two instances.
        // Logger uses the first matching parser, in the order added.
        for (Class<? extends Parser> cls : parserClassList) {
            try {
                parsers.add(cls.newInstance());
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * True only when logging is on and the level is at least the configured one. For example, with
     * level 3 a level-2 call is refused and a level-3 call passes.
     */
    boolean accepts(int logLevel) {
        return allowLog && logLevel >= level;
    }

    String getTagPrefix() {
        return tagPrefix;
    }

    String getFormatTag() {
        return formatTag;
    }

    int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the config.
     */
    List<Parser> getParsers() {
        return parsers;
    }
}
