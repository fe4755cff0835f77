package com.jallaza.sweet.core.log.logutils;

import com.jallaza.sweet.core.log.logutils.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Log levels, lowest first: a config's level is the lowest that is printed.
 */
@IntDef({Level.VERBOSE, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.WTF})
@Retention(RetentionPolicy.SOURCE)
public @interface Level {
    int VERBOSE = 1;
    int DEBUG = 2;
    int INFO = 3;
    int WARN = 4;
    int ERROR = 5;
    int WTF = 6;
}
