/*
 * Collects precondition checks and queries about the current thread and process. The check methods
 * throw NullPointerException or IllegalArgumentException. They use the caller's first optional
 * message when it is non-empty and a built-in text otherwise. The process methods compare the
 * current process name with the package name to tell whether code runs in the app's main process.
 * If the platform or reflection lookup fails, they fall back to scanning running processes through
 * ActivityManager.
 */
package com.jallaza.sweet.lib.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jallaza.sweet.lib.common.util.base.ICheckable;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

public class AssertHelper {

    public static <T> void checkNotNull(T obj, String... errorMsg) {
        if (obj == null) {
            // Only the first vararg is used; any further messages are ignored.
            String msg = getFirstItem(errorMsg);
            if (TextUtils.isEmpty(msg)) {
                msg = "Object passed can't be null!";
            }
            throw new NullPointerException(msg);
        }
    }

    private static String getFirstItem(String[] stringArr) {
        if (stringArr != null && stringArr.length > 0) {
            return stringArr[0];
        }
        return null;
    }

    public static void checkMainThread() {
        // Compares Looper identity, so a background thread that has its own Looper still fails
        // this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                            "Expected to be called on the main thread, but was " + Thread.currentThread().getName());
        }
    }

    public static boolean isUnderMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static <T extends ICheckable> void checkIsLegal(T object, String... errorMsg) {

        // The one caller message is used for both the null case and the illegal case; only the
        // exception type tells them apart.
        String msg = getFirstItem(errorMsg);
        //....not null
        if (object == null) {
            if (TextUtils.isEmpty(msg)) {
                msg = "Object passed can't be null!";
            }
            throw new NullPointerException(msg);
        }

        //....legal check
        if (!object.isLegal()) {
            if (TextUtils.isEmpty(msg)) {
                // The default text names the runtime class, e.g. "Order passed is illegal, please
                // check!" for a class named Order.
                msg = String.format("%1$s passed is illegal, please check!", object.getClass().getSimpleName());
            }
            throw new IllegalArgumentException(msg);
        }
    }

    public static <T> void checkContainsInSet(T object, Collection<T> set, String... errorMsg) {

        String msg = getFirstItem(errorMsg);
        //....not null
        if (object == null) {
            if (TextUtils.isEmpty(msg)) {
                msg = "Object passed can't be null!";
            }
            throw new NullPointerException(msg);
        }

        //....set
        if (set == null || set.size() == 0) {
            // A null or empty collection is rejected with its own message before the membership
            // test runs.
            if (TextUtils.isEmpty(msg)) {
                msg = "Set passed is empty!";
            }
            throw new IllegalArgumentException(msg);
        }

        //....contains 
        if (!set.contains(object)) {
            if (TextUtils.isEmpty(msg)) {
                msg = "Object is not contain in set!";
            }
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * 判断当前执行的代码是否位于主进程
     */
    public static boolean isUnderMainProcess(Context context) {
        Log.w("isUnderMainProcess","new");
        if (context != null) {
            try {
                String currentProcessName = null;
                // From API 28 the platform returns the process name directly. Older versions read
                // it by reflection from ActivityThread's static currentProcessName method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    currentProcessName = Application.getProcessName();
                } else {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                    Method getProcessName = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
                    getProcessName.setAccessible(true);
                    Object processName = getProcessName.invoke(null);
                    if (processName instanceof String) {
                        currentProcessName = (String) processName;
                    }
                }
                // The main process is the one whose name equals the package name exactly, so any
                // other process the app runs under gives false.
                return context.getPackageName().equals(currentProcessName);
            } catch (Exception e) {
                // Any failure in the lookup above falls back to the ActivityManager scan.
                return isUnderMainProcessOld(context);
            }
        }
        // Reached on a null context, and then reports true.
        return true;
    }

    public static boolean isUnderMainProcessOld(Context context) {
        boolean isMain = false;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        // Both the pid and the name must match, so the result is false when the current process is
        // not in the list.
        for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
            if (pid == process.pid && TextUtils.equals(process.processName, context.getPackageName())) {
                isMain = true;
                break;
            }
        }
        return isMain;
    }

    /**
     * 获取指定pid的AppProcessName
     */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Returns null when no running process has the given pid.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (pid == procInfo.pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取当前pid的AppProcessName
     */
    public static String getCurrentProcessName(Context context) {
        return getProcessName(context, android.os.Process.myPid());
    }
}
