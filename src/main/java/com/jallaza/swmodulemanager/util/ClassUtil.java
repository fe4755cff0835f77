package com.jallaza.swmodulemanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jallaza.swmodulemanager.config.Constants;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

/**
 * Finds the classes of a package: in the app's dex on a device, in the class folders of the class
 * path elsewhere (a JVM host). The names found are kept in prefs {@link Constants#PREFS_NAME_APP_INIT} together with the
 * app version that they were found for.
 */
public class ClassUtil {

    private static boolean debuggable = false;

    public static void setDebuggable(boolean isDebuggable) {
        debuggable = isDebuggable;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.PREFS_NAME_APP_INIT, Context.MODE_PRIVATE);
    }

    /**
     * True when the app's version differs from the one stored; with consent the new version is
     * stored, so the next start counts as the same version.
     */
    public static boolean isNewVersion(Context context, boolean isAgree) {
        String versionName = "";
        String versionCode = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = String.valueOf(info.versionName);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = prefs(context);
        boolean isNew = !versionName.equals(prefs.getString(Constants.KEY_NAME_APP_VERSION_NAME, null))
                || !versionCode.equals(prefs.getString(Constants.KEY_NAME_APP_VERSION_CODE, null));
        if (isNew && isAgree) {
            prefs.edit().putString(Constants.KEY_NAME_APP_VERSION_NAME, versionName)
                    .putString(Constants.KEY_NAME_APP_VERSION_CODE, versionCode).apply();
        }
        return isNew;
    }

    /**
     * The names stored by the last lookup, or a new lookup when none are stored (or in debug mode).
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> saved = prefs(context).getStringSet(Constants.KEY_NAME_CLASS, null);
        if (debuggable || saved == null || saved.isEmpty()) {
            return foreGetFileNameByPackageName(context, packageName);
        }
        return new HashSet<>(saved);
    }

    /**
     * Looks the package up now and stores what it finds. Classes in sub-packages are included.
     */
    public static Set<String> foreGetFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        try {
            ClassLoader loader = ClassUtil.class.getClassLoader();
            if (loader instanceof BaseDexClassLoader) {
                scanDex(context, packageName, classNames);
            } else {
                scanClassPath(loader, packageName, classNames);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        prefs(context).edit().putStringSet(Constants.KEY_NAME_CLASS, classNames).apply();
        return classNames;
    }

    private static void scanDex(Context context, String packageName, Set<String> classNames) throws IOException {
        DexFile dexFile = new DexFile(context.getPackageCodePath());
        try {
            for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                String className = entries.nextElement();
                if (className.startsWith(packageName + ".")) {
                    classNames.add(className);
                }
            }
        } finally {
            dexFile.close();
        }
    }

    private static void scanClassPath(ClassLoader loader, String packageName, Set<String> classNames) throws IOException {
        String path = packageName.replace('.', '/');
        for (Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements(); ) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                scanFolder(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, classNames);
            }
        }
    }

    private static void scanFolder(File folder, String packageName, Set<String> classNames) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanFolder(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }

    /**
     * The class names listed in a JSON array in the app's assets; empty when the file is missing
     * or not such an array.
     */
    public static List<String> getFileNameByAssets(Context context, String assetPath) {
        List<String> classNames = new ArrayList<>();
        String json = SWAssetUtil.readJson(assetPath);
        if (TextUtils.isEmpty(json)) {
            return classNames;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                classNames.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classNames;
    }

    /**
     * Calls the class's public static method that takes one List. A class or method that can't be
     * found or called throws IllegalStateException.
     */
    public static void invokeClassStaticMethod(String className, String methodName, List<?> arg) {
        try {
            Class.forName(className).getMethod(methodName, List.class).invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call " + className + "." + methodName, e);
        }
    }
}
