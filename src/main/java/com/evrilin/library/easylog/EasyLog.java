/*
 * Sends debug, warning and error messages to Android's Log under one base tag. It does this only
 * when the debug flag given at construction is true; otherwise every call does nothing.
 */
package com.evrilin.library.easylog;

import android.text.TextUtils;
import android.util.Log;

public class EasyLog implements Loggable {

    private boolean mDebug;
    /**
     * Stays in place when the constructor receives a null or empty tag.
     */
    private String mTag = "EasyLog";


    public EasyLog(String tag, boolean debug) {
        if (!TextUtils.isEmpty(tag)) {
            mTag = tag;
        }
        mDebug = debug;
    }

    @Override
    public void d(String msg) {
        d("", msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (mDebug) {
            // A sub-tag is joined with an underscore, so base "App" and tag "Net" log as
            // "App_Net"; an empty sub-tag logs under "App" alone.
            tag = TextUtils.isEmpty(tag) ? "" : "_" + tag;
            Log.d(mTag + tag, msg);
        }
    }

    @Override
    public void w(String msg) {
        w("", msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (mDebug) {
            tag = TextUtils.isEmpty(tag) ? "" : "_" + tag;
            Log.w(mTag + tag, msg);
        }
    }

    @Override
    public void e(String msg) {
        e("", msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (mDebug) {
            tag = TextUtils.isEmpty(tag) ? "" : "_" + tag;
            Log.e(mTag + tag, msg);
        }

    }

}
