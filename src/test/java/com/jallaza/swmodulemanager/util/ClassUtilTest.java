/*
 * Checks three parts of ClassUtil under Robolectric with the application context: the scan of
 * class names by package, the new-version flag and the reflective static call. The lookup test
 * writes a name set into the app-init shared preferences. Its later lookups depend on that write
 * and on the debuggable flag being set back to false in finally.
 */
package com.jallaza.swmodulemanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallaza.swmodulemanager.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ClassUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lookupFindsThePackageInEveryClassFolderWithItsSubPackagesAndKeepsTheResult() {
        // The scan is expected to reach classes in sub-packages (base, modules) and to leave out
        // classes of other packages.
        Set<String> found = ClassUtil.foreGetFileNameByPackageName(context, "com.jallaza.swannotation");
        assertTrue(found.contains("com.jallaza.swannotation.base.AppEnvKit"));
        assertTrue(found.contains("com.jallaza.swannotation.modules.ScanModuleConfig_StartProbe"));
        assertFalse(found.contains("com.jallaza.swevent.common.util.RxUtil"));

        // commit() writes at once, so the next lookup sees the stored set instead of scanning
        // again.
        context.getSharedPreferences(Constants.PREFS_NAME_APP_INIT, Context.MODE_PRIVATE).edit()
                .putStringSet(Constants.KEY_NAME_CLASS, Collections.singleton("kept.Name")).commit();
        assertEquals(Collections.singleton("kept.Name"), ClassUtil.getFileNameByPackageName(context, "com.jallaza.swannotation"));
        // With debuggable on, the lookup ignores the stored "kept.Name" set and scans again,
        // giving the first result back.
        ClassUtil.setDebuggable(true);
        try {
            assertEquals(found, ClassUtil.getFileNameByPackageName(context, "com.jallaza.swannotation"));
        } finally {
            ClassUtil.setDebuggable(false);
        }
    }

    @Test
    public void aVersionStaysNewUntilItIsSeenWithConsent() {
        // The order matters: a call with false leaves the version new, a call with true still
        // reports it new, and only after that does a call with false see it as known.
        assertTrue(ClassUtil.isNewVersion(context, false));
        assertTrue(ClassUtil.isNewVersion(context, true));
        assertFalse(ClassUtil.isNewVersion(context, false));
    }

    @Test
    public void aStaticCallOnAMissingClassOrMethodThrows() {
        // Both a class that cannot be loaded and a loaded class without a static scanModule method
        // (HashSet) must end in IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> ClassUtil.invokeClassStaticMethod("no.such.Config", "scanModule", new ArrayList<Class>()));
        assertThrows(IllegalStateException.class,
                () -> ClassUtil.invokeClassStaticMethod(HashSet.class.getName(), "scanModule", new ArrayList<Class>()));
    }
}
