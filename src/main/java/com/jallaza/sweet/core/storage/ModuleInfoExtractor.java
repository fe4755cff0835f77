/*
 * Supplies a module's unique name and checks that an extractor actually provides one.
 */
package com.jallaza.sweet.core.storage;

import android.text.TextUtils;

public interface ModuleInfoExtractor {
    String getUniqueName();

    static boolean verify(ModuleInfoExtractor extractor) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails the check.
        return extractor != null && !TextUtils.isEmpty(extractor.getUniqueName());
    }
}
