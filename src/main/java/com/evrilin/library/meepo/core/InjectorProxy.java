package com.evrilin.library.meepo.core;

import android.util.LruCache;

/**
 * Finds and runs the injector class generated for a target, caching the injector by the target's
 * canonical class name, or its binary name when it has none.
 */
public class InjectorProxy {

    private static LruCache<String, Injector> sClassCache = new LruCache<String, Injector>(16);

    public static <T> void inject(T target) {
        Class<?> klass = target.getClass();
        String className = klass.getCanonicalName() != null ? klass.getCanonicalName() : klass.getName();
        Injector injector = sClassCache.get(className);
        if (injector == null) {
            String packageName;
            Package pkg = klass.getPackage();
            if (pkg != null) {
                packageName = pkg.getName();
            } else {
                packageName = className.substring(0, className.lastIndexOf("."));
            }
            // The generated class is expected at "<package>.Meepo$$Injector$$<SimpleName>".
            String clazz = packageName + ".Meepo$$Injector$$" + klass.getSimpleName();
            try {
                injector = (Injector) Class.forName(clazz).newInstance();
                // Only successful lookups are cached, so a missing injector is searched again on
                // every call and nothing is injected.
                sClassCache.put(className, injector);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (injector != null) {
            injector.inject(target);
        }
    }
}
