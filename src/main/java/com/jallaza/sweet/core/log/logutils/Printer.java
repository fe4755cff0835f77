/*
 * Each level has two forms, a format string with arguments or a single object to print, and xml
 * and json take raw text of that kind. SWLog.tag returns the shared Logger's setTag result typed
 * as a Printer.
 */
package com.jallaza.sweet.core.log.logutils;

/**
 * This interface defines printing methods for different levels.
 *
 */
public interface Printer {
    void v(String msg, Object... args);

    void v(Object o);

    void d(String msg, Object... args);

    void d(Object o);

    void i(String msg, Object... args);

    void i(Object o);

    void w(String msg, Object... args);

    void w(Object o);

    void e(String msg, Object... args);

    void e(Object o);

    void wtf(String msg, Object... args);

    void wtf(Object o);

    void xml(String xml);

    void json(String json);
}
