/*
 * Deprecated entry point for the older logging API, declaring the module set-up and init
 * operations. getInitLogAPI lazily builds a LogOpenImpl by reflection, passing the given context
 * to its Context constructor. The result is cached in the static logOpenApi field and returned on
 * later calls.
 */
package com.dalvotia.log;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalvotia.utils.CommonLogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;

@Deprecated //请使用CommonLogApi
public abstract class LogOpenApi {
    public static final String TAG = "log_common_iov";
    /**
     * The shared instance; it stays null until getInitLogAPI succeeds.
     */
    public static LogOpenApi logOpenApi;

    public abstract String getLogBuild(String module);
    public abstract void setLogStatusModule(String module, boolean logStatus, boolean logFileSave, boolean logCloudSave, int logLevel);
    public abstract void setLogStatus(boolean logStatus, boolean logSaveFile);
    public abstract void initLog(String accessId, String accessKey, String... TAG);
    public abstract void initLog(boolean logStatus, boolean logFile, String accessId, String accessKey, String storeName, String logAccessId, String logAccessKey, String source, String... TAG);
    public abstract void initLog(boolean logStatus, boolean logFile, String accessId, String accessKey, String... TAG);
    public abstract void initLog(boolean logStatus, boolean logFile, String accessId, String storeName, String logAccessId, String logAccessKey, String source, String... TAG);
    public abstract void initLogModule(String logModule, String accessId, String accessKey, String... Model);
    public abstract void initLogModule(String logModule, String accessId, String storeName, String logAccessId, String logAccessKey, String source, String... model);
    public abstract void initLogModule(String logModule, String accessId, String accessKey, String storeName, String logAccessId, String logAccessKey, String source, String... model);



    /**
     * 懒加载,返回配置好的log
     */
    public static LogOpenApi getInitLogAPI(Context context) {
        // This null check runs on every call, even when an instance is already cached.
        if (null == context) {
            throw new InvalidParameterException("param Context is null!");
        }
        try {
            // After the first success, later calls return the cached instance and ignore their
            // context argument.
            if (null == logOpenApi) {
                @SuppressLint("PrivateApi")
                Class<?> mClass = Class.forName("com.dalvotia.log.LogOpenImpl");
                Constructor constructor = mClass.getConstructor(Context.class);
                logOpenApi = (LogOpenApi) constructor.newInstance(context);
            }
            return logOpenApi;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Every reflection failure ends up here: it is logged, null is returned, and nothing is
        // cached, so the next call tries again.
        CommonLogUtils.e("other", "getInitLogAPI failed");
        return null;
    }

}
