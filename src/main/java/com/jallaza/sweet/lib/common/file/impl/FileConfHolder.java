/*
 * Keeps a single boolean setting in the preferences file named by PREFS_NAME_FILE_CONF, through
 * one shared instance that getInstance builds on first use; reads pass true to parse as the
 * fallback argument.
 */
package com.jallaza.sweet.lib.common.file.impl;

import com.jallaza.sweet.lib.common.storage.PrefsManager;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

public class FileConfHolder {
    private static final String PREFS_NAME_FILE_CONF = "file_conf";
    //是否提醒流量
    public static final String KEY_NAME_FLOW_NOMORE_REMIND = "flow_nomore_remind";

    private PrefsManager mPrefsManager;

    private FileConfHolder() {
        // Runs once, when getInstance first loads InnerClass, so ComponentProvider must already
        // supply a context by then.
        mPrefsManager = new PrefsManager(ComponentProvider.getInstance().provideContext(), PREFS_NAME_FILE_CONF);
    }

    public static FileConfHolder getInstance() {
        return InnerClass.sInstance;
    }

    public boolean parseFlowRemind() {
        return mPrefsManager.parse(KEY_NAME_FLOW_NOMORE_REMIND, Boolean.class, true);
    }

    public void setFlowRemind(boolean flowRemind) {
        mPrefsManager.save(KEY_NAME_FLOW_NOMORE_REMIND, flowRemind);
    }

    public void removeFlowRemind() {
        mPrefsManager.remove(KEY_NAME_FLOW_NOMORE_REMIND);
    }

    private static class InnerClass {
        private static FileConfHolder sInstance = new FileConfHolder();
    }
}
