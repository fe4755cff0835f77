package com.evrilin.library.easylog;

/**
 * A logger with a base tag; the two-argument forms add a tag of their own to it.
 */
public interface Loggable {

    void d(String msg);

    void d(String tag, String msg);

    void w(String msg);

    void w(String tag, String msg);

    void e(String msg);

    void e(String tag, String msg);

}
