/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it logs app
 * version, Build fields and the stack trace through CommonLogUtils, then ends the process. init
 * must run first: it stores the Context used to read package info and saves the previous default
 * handler. uncaughtException calls handleCrash, which starts a LooperThread, fills the shared
 * deviceInfo map and writes the log.
 */
package jalnovia.bllif.jalnovia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import jalnovia.jalnovia.jalnovia.jalnovia.StringBuilderHelper;

import com.dalvotia.utils.CommonLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The default handler before init, kept so that a crash this class does not handle can be
     * passed on.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler instance;

    public Context context;

    // 存储设备信息(app版本及Build字段)
    public Map<String, String> deviceInfo = new HashMap<>();

    public boolean reported = false;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Must be read before the replacement. Otherwise it would return this handler, and passing
        // a crash on would call back into it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 处理未捕获的异常：记录日志后结束进程
     *
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleCrash returns false only for a null throwable. A non-null throwable, or a missing
        // saved handler, falls to the else branch, and the process is killed.
        if (!handleCrash(throwable) && defaultHandler != null) { //未处理时交给系统默认的异常处理
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                Thread.sleep(3000);//等待3s后退出应用

            } catch (InterruptedException e) {

                // An interrupted wait is only logged; the kill below still runs.
                CommonLogUtils.e("http", StringBuilderHelper.create("crash_error:").append(e.getMessage()).toString());
            }

            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs only if killProcess has not already ended the process, and exits with status 1.
            System.exit(1);
        }

    }

    /**
     * 自定义异常处理方法
     *
     */
    private boolean handleCrash(Throwable throwable) {
        // A null throwable has nothing to log, so it is reported as unhandled.
        if (throwable == null) {
            return false;

        }

        new LooperThread(this).start();
        // Device info is gathered before writing so that it appears in the log. Entries stay in
        // the map, and a later call overwrites keys with the same names.
        collectDeviceInfo(context);
        writeCrashLog(throwable);
        return true;
    }

    /**
     * 输出崩溃日志
     *
     * @param throwable 异常信息
     */
    private void writeCrashLog(Throwable throwable) {
        StringBuilder sb = new StringBuilder("");
        //设备信息（版本，Build字段）
        for (Map.Entry<String,String> entry: deviceInfo.entrySet()) {
            String key= entry.getKey();
            String value= entry.getValue();
            sb.append(key+":"+value+"\n");
        }

        //获取CRASH日志
        StringWriter cwriter = new StringWriter();
        PrintWriter pwriter = new PrintWriter(cwriter);
        throwable.printStackTrace(pwriter);
        Throwable cause = throwable.getCause();
        //循环取出cause
        while (cause != null) {
            cause.printStackTrace(pwriter);
            cause = cause.getCause();
        }
        pwriter.close();
        String crashLog = cwriter.toString();
        try {
            //输出日志
            CommonLogUtils.e("other", new StringBuilder().append("devicesInfo:").append(sb.toString()).append("\ncrash_error:").append(crashLog).toString());
        } catch (Exception e) {
            // A logging failure is replaced by a fixed message, and handleCrash still returns
            // true, so the process is still killed.
            CommonLogUtils.e("other", "crash_error:an error occured while writing file...");
        }

    }


    /**
     * 获取app以及手机内置参数
     * @param context 上下文对象
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null", so the map holds a string for
                // it.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            CommonLogUtils.e("other", StringBuilderHelper.create("crash_error:an error occured when collect package info")
                    .append(e.getMessage()).toString());
        }

        // get(null) reads static field values. Each field has its own try, so a null value or a
        // non-static field skips only that field and the loop continues.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                CommonLogUtils.e("other", new StringBuilder().append("crash_error:").append(field.getName()).append(" : ").append(field.get(null)).toString());
            } catch (Exception e) {
                CommonLogUtils.e("other", StringBuilderHelper.create("crash_error:an error occured when collect crash info")
                        .append(e.getMessage()).toString());
            }
        }
    }
}
