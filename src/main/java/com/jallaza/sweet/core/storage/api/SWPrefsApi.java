package com.jallaza.sweet.core.storage.api;

import com.jallaza.sweet.core.storage.ModuleInfoExtractor;

/**
 * Preference files of a module: its own (named after the module) and the app's global ones.
 */
public interface SWPrefsApi {

    void init(ModuleInfoExtractor extractor);

    SWPrefsEditor acquireEditor(String preferenceName);

    SWPrefsEditor acquireGlobalEditor(String preferenceName);
}
