/*
 * Adds nothing to PrefsManager; it gives the storage API its own type for an editor bound to one
 * file name.
 */
package com.jallaza.sweet.core.storage.api;

import android.content.Context;

import com.jallaza.sweet.lib.common.storage.PrefsManager;

/**
 * Reads and writes one preference file.
 */
public class SWPrefsEditor extends PrefsManager {

    public SWPrefsEditor(Context context, String sharePrefName) {
        super(context, sharePrefName);
    }
}
