/*
 * Logging contract: t returns a delegate, so a tag can be chained before a level call, as in
 * t("Net").d(msg).
 */
package com.jallaza.sweet.lib.common.log;

public interface ILogDelegate {

    ILogDelegate t(String tag);

    void v(final String msg);

    void d(final String msg);

    void i(final String msg);

    void w(final String msg);

    void e(final String msg);

    void e(final Throwable throwable, final String msg);

    void setDebuggable(boolean debuggable);
}
