/*
 * Process-wide holder for a single listener that the host registers. buildSdk returns the same
 * instance every time, and each setCommonListener call replaces the previous listener.
 * getCommonListener returns null until a listener is set.
 */
package com.evrilin.common.manager;

import java.util.HashMap;

/**
 * 持有宿主登记的通用结果回调，SDK 内部的异步结果经它交回宿主
 */
public class CommonManager {
    private static final CommonManager sManager = new CommonManager();
    private CommonListener mCommonListener;

    private CommonManager() {
    }

    public static CommonManager buildSdk() {
        return sManager;
    }

    public void setCommonListener(CommonListener listener) {
        mCommonListener = listener;
    }

    public CommonListener getCommonListener() {
        return mCommonListener;
    }

    public interface CommonListener {
        void callback(HashMap<String, Object> map);
    }
}
