/*
 * Process-wide singleton that builds one LogBaseApi implementation by reflection from a class
 * name, then returns that same instance on later calls. One of the creatLogBaseApi overloads must
 * succeed before getLogBaseApi returns anything but null. Both overloads are synchronized and
 * share the single logApi field. Whichever overload succeeds first therefore fixes the instance
 * and its constructor arguments, and later calls ignore the class name and arguments they are
 * given.
 */
package com.hf.log.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.HashMap;

public class LogApiFactory {

    /**
     * volatile so that getLogBaseApi, which is not synchronized, sees an instance set by a creat
     * call on another thread.
     */
    private volatile LogBaseApi logApi;
    public HashMap<String, LogBaseApi> logList = new HashMap<>();

    private LogApiFactory() {

    }

    public static LogApiFactory getInstance() {
        return Inner.logApiFactory;
    }

    /**
     * Holder idiom: the JVM creates the factory lazily and only once, when getInstance first
     * touches Inner.
     */
    private static class Inner {
        private static LogApiFactory logApiFactory = new LogApiFactory();
    }

    /**
     * 通过反射按类名构建 LogBaseApi，已构建过则直接返回已有实例
     */
    public synchronized LogBaseApi creatLogBaseApi(Context context, String cName) {
        // A missing context or an empty class name throws instead of returning null.
        if (null == context || TextUtils.isEmpty(cName)) {
            throw new InvalidParameterException("param Context or url is null!");
        }

        try {
            if (null == logApi) {
                // The named class needs a public constructor taking exactly one Context and must
                // implement LogBaseApi, or the uncaught ClassCastException escapes.
                logApi = (LogBaseApi)Class.forName(cName).getConstructor(Context.class).newInstance(context);
                return logApi;
            }

            return logApi;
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
        // Reflection failures are printed and logged, and null is returned; logApi stays null, so
        // a later call can try again.
        Log.e("log_error", "getInitLogAPI failed");
        return null;
    }

    /**
     * 通过反射按类名构建 LogBaseApi，并传入 endPoint、ak、aks，已构建过则直接返回已有实例
     */
    public synchronized LogBaseApi creatLogBaseApi(Context context, String endPoint, String ak, String aks, String cName) {
        if (null == context || TextUtils.isEmpty(cName)) {
            throw new InvalidParameterException("param Context or url is null!");
        }

        try {
            if (null == logApi) {
                // Needs a public (Context, String, String, String) constructor; endPoint, ak and
                // aks are passed even when null, because only context and cName are checked.
                logApi = (LogBaseApi) Class.forName(cName).getConstructor(Context.class, String.class, String.class, String.class).newInstance(context, endPoint, ak, aks);
                return logApi;
            }

            return logApi;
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
        Log.e("log_error", "getInitLogAPI failed");
        return null;
    }

    /**
     * 获取构建好的LogBaseApi 调用方法前，需要先构建好
     * {{@link #creatLogBaseApi(Context, String, String, String, String)}}
     * {{@link #creatLogBaseApi(Context, String)}}
     */
    public LogBaseApi getLogBaseApi() {
        // Null until a creat method has succeeded.
        return logApi;
    }
}
