/*
 * Hands out preference editors for a module. init records the module's unique name, and
 * acquireEditor puts that name in front of the file name before passing it to acquireGlobalEditor.
 * acquireGlobalEditor builds each editor on the host application's context.
 */
package com.jallaza.sweet.core.storage.impl;

import com.jallaza.sweet.core.base.HostApplicationLike;
import com.jallaza.sweet.core.storage.ModuleInfoExtractor;
import com.jallaza.sweet.core.storage.api.SWPrefsApi;
import com.jallaza.sweet.core.storage.api.SWPrefsEditor;
import com.jallaza.sweet.core.storage.error.ComponentExecFailException;

/**
 * A module's own files are named "uniqueName_preferenceName"; global files keep their name.
 */
public class SWPrefsComponentImpl implements SWPrefsApi {

    /**
     * Set by init, so acquireEditor needs init to have run first.
     */
    private String mUniqueName;

    @Override
    public void init(ModuleInfoExtractor extractor) {
        if (!ModuleInfoExtractor.verify(extractor)) {
            throw new ComponentExecFailException("a module needs a unique name");
        }
        mUniqueName = extractor.getUniqueName();
    }

    @Override
    public SWPrefsEditor acquireEditor(String preferenceName) {
        // For example, unique name "chat" and preference "settings" give the file "chat_settings".
        return acquireGlobalEditor(mUniqueName + "_" + preferenceName);
    }

    @Override
    public SWPrefsEditor acquireGlobalEditor(String preferenceName) {
        // Builds a new editor on each call; no editor is cached.
        return new SWPrefsEditor(HostApplicationLike.getGlobalContext(), preferenceName);
    }
}
