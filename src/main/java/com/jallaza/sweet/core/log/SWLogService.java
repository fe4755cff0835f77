/*
 * Static entry point for module logging: getLogger hands out one cached SWLog per module name, and
 * clean removes the whole SWLog.FILE_PATH folder tree and reports the result. The cache and the
 * last requested module name are static, so they are shared by every caller in the process.
 * Cleaning walks the tree depth first, deleting files and subfolders before their parent, and
 * gives up at the first failure.
 */
package com.jallaza.sweet.core.log;

import android.text.TextUtils;

import com.jallaza.sweet.core.log.logutils.SWLog;

import java.io.File;
import java.util.HashMap;

public class SWLogService {

    public interface SWUpLoadCallBack {
        void onProgress(int progress, int total);
        void onUploadSuccess();
        void onUploadFail();
    }

    public interface SWLogCleanCallBack {
        void onCleanSuccess();
        void onCleanFail();
    }

    /**
     * Cache of loggers keyed by module name; every read and write of it happens inside the
     * class-level lock in getLogger.
     */
    private static final HashMap<String, SWLog> LOGGER_FACTORY = new HashMap<String, SWLog>();

    /**
     * Holds whichever name was passed to the most recent getLogger call, not necessarily the
     * module of the caller that later reads it.
     */
    private static String currentmoduleName;

    public static SWLog getLogger(String moduleName) {
        // Set before and outside the lock, so two threads calling at once leave either name here.
        currentmoduleName = moduleName;
        SWLog logger;

        // Check and insert run under one lock, so two threads asking for the same new name get the
        // same SWLog instead of two.
        synchronized (SWLogService.class) {
            if (LOGGER_FACTORY.containsKey(moduleName)) {
                logger = LOGGER_FACTORY.get(moduleName);
            } else {
                logger = new SWLog(moduleName);
                LOGGER_FACTORY.put(moduleName, logger);
            }
        }
        return logger;
    }

    public static String getCurrentmoduleName() {
        return currentmoduleName;
    }

    public static void upload(int uploadTag) {

    }

    public static void upload(int uploadTag, SWUpLoadCallBack callBack) {

    }

    public static SWDiskUsage getDiskUsage() {
        return new SWDiskUsage();
    }

    public static void clean() {
        clean(null);
    }

    /**
     * Deletion always runs; a null callback only means the boolean result is dropped.
     */
    public static void clean(SWLogCleanCallBack callBack) {
        boolean cleanedResult = deleteDirectory(new File(SWLog.FILE_PATH).getAbsolutePath());
        if (callBack == null) {
            return;
        }
        if (cleanedResult) {
            callBack.onCleanSuccess();
        } else {
            callBack.onCleanFail();
        }
    }

    /**
     * Returns true only if every file and subfolder under path, and the folder itself, was
     * deleted; an empty or missing path, or a path that is not a folder, returns false.
     */
    private static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The trailing separator is added before building the File; for example "/a/logs" becomes
        // "/a/logs/".
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean isDeleted = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null when the folder cannot be read, which is treated as a failure
        // rather than an empty folder.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                isDeleted = deleteFile(files[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                isDeleted = deleteDirectory(files[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            }
        }
        if (!isDeleted) {
            return false;
        }
        // The folder itself is removed last, only after all its children are gone; after a
        // successful clean the log folder no longer exists.
        return dirFile.delete();
    }

    /**
     * False when the path does not exist or is not a regular file, otherwise the result of
     * File.delete.
     */
    private static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

}
