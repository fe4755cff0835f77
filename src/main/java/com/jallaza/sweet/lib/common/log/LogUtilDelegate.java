/*
 * Writes messages to android.util.Log at the matching level while debuggable is true. A tag set
 * with t holds only for the calling thread and is used up by that thread's next log call that
 * actually writes.
 */
package com.jallaza.sweet.lib.common.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtilDelegate implements ILogDelegate {

    private static final String DEFAULT_TAG = "PRETTY-LOGGER";
    /**
     * Thread-local, so a tag set on one thread never labels another thread's messages.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    /**
     * A plain field, unlike the tag, so one setting applies to all threads.
     */
    private boolean isDebuggable = true;

    @Override
    public void setDebuggable(boolean debuggable) {
        this.isDebuggable = debuggable;
    }

    @Override
    public ILogDelegate t(String tag) {
        localTag.set(tag);
        return this;
    }

    /**
     * Reads and clears the tag, so it labels only one message, e.g. t("Net").d("a"); d("b") logs
     * "a" under Net and "b" under DEFAULT_TAG; a null or empty tag also falls back to DEFAULT_TAG.
     */
    private String getNextTag() {
        String tag = localTag.get();
        localTag.remove();
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        return tag;
    }

    @Override
    public void v(final String msg) {
        // While isDebuggable is false, getNextTag is not called, so a pending tag stays set for
        // the next message that is written.
        if (isDebuggable) {
            Log.v(getNextTag(), msg);
        }
    }

    @Override
    public void d(final String msg) {
        if (isDebuggable) {
            Log.d(getNextTag(), msg);
        }
    }

    @Override
    public void i(final String msg) {
        if (isDebuggable) {
            Log.i(getNextTag(), msg);
        }
    }

    @Override
    public void w(final String msg) {
        if (isDebuggable) {
            Log.w(getNextTag(), msg);
        }
    }

    @Override
    public void e(final String msg) {
        if (isDebuggable) {
            Log.e(getNextTag(), msg);
        }
    }

    @Override
    public void e(final Throwable throwable, final String msg) {
        if (isDebuggable) {
            Log.e(getNextTag(), msg, throwable);
        }
    }
}
