/*
 * Static front end over the log backend that LogApiFactory holds. creatLogOpenApi must run first
 * to create that backend; initLogModule and setLogStatusModule then configure a module. The
 * v/d/i/w/e, LogBean and upload methods forward to the backend. Each forwarding method fetches the
 * backend through getLogApi on every call; when it is null, the method writes an Android error log
 * under the ERROR tag instead of throwing.
 */
package com.dalvotia.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;


import com.dalvotia.CommonOpenApi;
import jalnovia.bllif.jalnovia.IWallLogAdapter;
import jalnovia.bllif.jalnovia.LogImpl;
import com.jallatec.iwallsdk.entity.WallLogCommon;
import com.google.gson.Gson;
import com.hf.log.base.LogApiFactory;
import com.hf.log.base.LogBaseApi;
import com.hf.log.base.LogCommonApi;
import com.hf.log.base.LogConfig;
import com.hf.log.base.LogTemplateEnum;
import com.hf.log.base.OtherConfig;
import com.hf.log.base.SendLogCallback;

import java.security.InvalidParameterException;

import okhttp3.Interceptor;

public class CommonLogApi {

    public static final String TAG = "log_common_iov";
    /**
     * Level codes read only by sendMessage, where they choose which backend method receives the
     * message.
     */
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERR = 5;
    public static String ERROR = "logError";
    /**
     * Shared Gson instance that serializes LogBean messages for backends that are not a
     * LogCommonApi.
     */
    public static final Gson mGson = new Gson();


    /**
     * 初始化日志模块
     */
    public static void initLogModule(String module, String projectName, String... tag) {
        // The projectName argument is passed to the builder as the upload store, and the varargs
        // become the config's tags.
        initLogModule(new LogConfig.Builder().setModule(module).setUploadStore(projectName).setTag(tag).build());
    }

    /**
     * 初始化日志模块
     *
     */
    public static void initLogModule(LogConfig logConfig) {
        // Requires creatLogOpenApi to have run first; otherwise the config is dropped and only an
        // error is logged.
        if (null != getLogApi()) {
            String envType = "";
            // If CommonOpenApi throws, the stack trace is printed and envType stays the empty
            // string.
            try {
                //当logConfig中没有环境信息时，优先使用的是CommonOpenApi的环境信息
                envType = !TextUtils.isEmpty(logConfig.envType)?logConfig.envType:CommonOpenApi.getInstance().getEnvType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Writes the chosen value back into the caller's config object before handing that
            // object to the backend.
            logConfig.envType = envType;
            getLogApi().initLogModule(logConfig);
            // Each successful call installs a new IWallLogAdapter into WallLogCommon.
            WallLogCommon.getInstance().setLogCommon(new IWallLogAdapter());
        } else {
            Log.e(ERROR, "initLogModule,Log not initialized");
        }
    }

    /**
     * 设置该模块的日志状态
     *
     * @param module       模块
     * @param logStatus    程序级log使能
     * @param logFileSave  本地存储
     * @param logCloudSave 远端上传
     */
    public static void setLogStatusModule(String module, boolean logStatus, boolean logFileSave, boolean logCloudSave, int logLevel) {
        if (null != getLogApi()) {
            // Passes the module's switches and level through unchanged; logLevel is not
            // range-checked here.
            getLogApi().setLogStatusModule(module, logStatus, logFileSave, logCloudSave, logLevel);
        } else {
            Log.e(ERROR, "setLogStatusModule,Log not initialized");
        }
    }

    /**
     * 创建日志openApi对象
     * 按 ALIYUN、NEWALIYUN、TELSALIO 的优先级选择可加载的实现
     *
     * @param context 上下文
     */
    public static synchronized void creatLogOpenApi(Context context, String aliYun, String globalAppId, String globalAppSecret) {
        // A null context throws before any class is probed.
        if (null == context) {
            throw new InvalidParameterException("param Context is null!");
        }
        // Runs only while no backend exists, so later calls, whatever their arguments, leave the
        // first backend in place. Because the method is synchronized, two concurrent calls cannot
        // both enter this branch.
        if (null == getLogApi()) { //同一模块只需要初始化一次
            Class class1 = null;
            Class class2 = null;
            Class class3 = null;
            // Each implementation class is probed with Class.forName; a missing class leaves its
            // variable null and only prints a stack trace.
            try {
                class1 = Class.forName(LogImpl.ALIYUN.getClassName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            try {
                class2 = Class.forName(LogImpl.NEWALIYUN.getClassName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            try {
                class3 = Class.forName(LogImpl.TELSALIO.getClassName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // For example, when only the TELSALIO class is present, the third branch runs. Only
            // that branch passes aliYun, globalAppId and globalAppSecret to the factory.
            if (null != class1) {//阿里云上传 优先上传
                Log.i("creatLogOpenApi", "aliLog creat successed");
                LogApiFactory.getInstance().creatLogBaseApi(context, LogImpl.ALIYUN.getClassName());
            } else if (null != class2) {
                Log.i("creatLogOpenApi", "aliLogNew creat successed");
                LogApiFactory.getInstance().creatLogBaseApi(context, LogImpl.NEWALIYUN.getClassName());
            } else if (null != class3) {
                Log.i("creatLogOpenApi", "globalLog creat successed");
                LogApiFactory.getInstance().creatLogBaseApi(context, aliYun, globalAppId, globalAppSecret, LogImpl.TELSALIO.getClassName());
            } else {
                // When no class loads, no backend is created, and calls keep taking their
                // not-initialized branches until one exists.
                Log.e("creatLogOpenApi", "logimpl creat failed");
            }
        }
    }

    /*以下为log sdk 方法透传*/

    /**
     * 获取该模块日志信息
     *
     * @param module 模块信息
     */
    public static String getLogBuild(String module) {
        if (null != getLogApi()) {
            return getLogApi().getLogBuild(module);
        } else {
            Log.e(ERROR, "getLogBuild,Log not initialized");
        }
        // Returns the text of an empty JSON object when there is no backend.
        return "{}";
    }

    /**
     * 发送全部未上传日志
     *
     * @param callback 回调
     */
    public static void sendLogRemote(SendLogCallback callback) {
        // With no backend, the callback is never invoked, so callers should not wait on it.
        if (null != getLogApi()) {
            getLogApi().sendLogRemote(callback);
        } else {
            Log.e(ERROR, "sendLogRemote,Log not initialized");
        }
    }

    /**
     * 发送未上传日志
     *
     * @param callback 回调
     */
    public static void sendLogRemote(String tag, SendLogCallback callback) {
        if (null != getLogApi()) {
            getLogApi().sendLogRemote(tag, callback);
        } else {
            Log.e(ERROR, "sendLogRemote,Log not initialized");
        }
    }

    /**
     * 全局配置
     *
     * @param otherConfig 配置信息
     */
    public static void setOtherConfig(OtherConfig otherConfig) {
        if (null != getLogApi()) {
            getLogApi().setOtherConfig(otherConfig);
        } else {
            Log.e(ERROR, "setOtherConfig,Log not initialized");
        }
    }

    /**
     * 获取设置 拦截器
     *
     * @param module 模块
     */
    public static Interceptor getLogInterceptor(String module) {
        if (null != getLogApi()) {
            return getLogApi().getLogInterceptor(module);
        } else {
            Log.e(ERROR, "getLogInterceptor,Log not initialized");
        }
        // Null when no backend exists, so callers must check before adding it to an OkHttp client.
        return null;
    }


    /***
     * 设置指定tag的日志模板
     */
    public static void setTagLogTemplate(String tag, LogTemplateEnum logError) {
        if (null != getLogApi()) {
            getLogApi().setTagLogTemplate(tag, logError);
        } else {
            Log.e(ERROR, "setOtherConfig,Log not initialized");
        }
    }

    /**
     * 存储日志
     */
    public static void setLogStore(String module, String msg) {
        if (null != getLogApi()) {
            getLogApi().setLogStore(module, msg);
        } else {
            Log.e(ERROR, "setOtherConfig,Log not initialized");
        }
    }

    /**
     * 详细日志
     */
    public static void v(String module, String msg) {
        // Each level method forwards module and text unchanged; the three-argument forms also pass
        // commonId through.
        if (null != getLogApi()) {
            getLogApi().v(module, msg);
        } else {
            Log.e(ERROR, "v,Log not initialized");
        }
    }

    /**
     * 调试日志
     */
    public static void d(String module, String msg) {
        if (null != getLogApi()) {
            getLogApi().d(module, msg);
        } else {
            Log.e(ERROR, "d,Log not initialized");
        }
    }

    /**
     * 信息日志
     */
    public static void i(String module, String msg) {
        if (null != getLogApi()) {
            getLogApi().i(module, msg);
        } else {
            Log.e(ERROR, "i,Log not initialized");
        }
    }

    /**
     * 程序运行时有明显的问题。警告一些可以恢复或者暂时不会对系统产生不利影响的错误。
     */
    public static void w(String module, String msg) {
        if (null != getLogApi()) {
            getLogApi().w(module, msg);
        } else {
            Log.e(ERROR, "w,Log not initialized");
        }
    }

    /**
     * 程序可以运行，但是出现异常或者达不到预期。
     */
    public static void e(String module, String msg) {
        if (null != getLogApi()) {
            getLogApi().e(module, msg);
        } else {
            Log.e(ERROR, "e,Log not initialized");
        }
    }

    /**
     * 详细日志
     */
    public static void v(String module, String msg, String commonId) {
        if (null != getLogApi()) {
            getLogApi().v(module, msg, commonId);
        } else {
            Log.e(ERROR, "v,Log not initialized");
        }
    }

    /**
     * 调试日志
     */
    public static void d(String module, String msg, String commonId) {
        if (null != getLogApi()) {
            getLogApi().d(module, msg, commonId);
        } else {
            Log.e(ERROR, "d,Log not initialized");
        }
    }

    /**
     * 信息日志
     */
    public static void i(String module, String msg, String commonId) {
        if (null != getLogApi()) {
            getLogApi().i(module, msg, commonId);
        } else {
            Log.e(ERROR, "i,Log not initialized");
        }
    }

    /**
     * 程序运行时有明显的问题。警告一些可以恢复或者暂时不会对系统产生不利影响的错误。
     */
    public static void w(String module, String msg, String commonId) {
        if (null != getLogApi()) {
            getLogApi().w(module, msg, commonId);
        } else {
            Log.e(ERROR, "w,Log not initialized");
        }
    }

    /**
     * 程序可以运行，但是出现异常或者达不到预期。
     */
    public static void e(String module, String msg, String commonId) {
        if (null != getLogApi()) {
            getLogApi().e(module, msg, commonId);
        } else {
            Log.e(ERROR, "e,Log not initialized");
        }
    }

    /*--------以下对外接口--------*/

    /**
     * 获取log对象
     */
    public static LogBaseApi getLogApi() {
        // Read fresh from the factory on every call; nothing in this class caches the backend.
        return LogApiFactory.getInstance().getLogBaseApi();
    }

    /**
     * 调试信息
     *
     * @param tag 模块名
     * @param msg 信息
     */
    public static void debug(String tag, LogBean msg) {
        // debug, info, warn and error all go through sendMessage with their own level code.
        sendMessage(tag, msg, DEBUG);
    }

    /**
     * 详细的信息
     *
     * @param tag 模块前缀
     * @param msg 输出信息
     */
    public static void info(String tag, LogBean msg) {
        sendMessage(tag, msg, INFO);
    }

    /**
     * 警告，容错
     *
     * @param tag 模块前缀
     * @param msg 输出信息
     */
    public static void warn(String tag, LogBean msg) {
        sendMessage(tag, msg, WARN);
    }

    /**
     * 错误信息
     *
     * @param tag 模块前缀
     * @param msg 输出信息
     */
    public static void error(String tag, LogBean msg) {
        sendMessage(tag, msg, ERR);
    }

    /**
     * Routes a LogBean by level. A LogCommonApi backend receives the bean itself through its typed
     * method; any other backend receives the bean as Gson JSON through d, i, w or e. For example,
     * INFO on a plain backend becomes i(tag, json).
     */
    public static void sendMessage(String tag, LogBean msg, int logType) {
        try {
            LogBaseApi baseApi = LogApiFactory.getInstance().getLogBaseApi();
            if (null == baseApi) {
                Log.e(ERROR, "v,Log not initialized");
                return;
            }

            // A logType other than the four level codes matches no case and is dropped silently.
            switch (logType) {
                case DEBUG:
                    if (baseApi instanceof LogCommonApi) {
                        ((LogCommonApi) baseApi).debug(tag, msg);
                    } else {
                        baseApi.d(tag, mGson.toJson(msg));
                    }
                    break;

                case INFO:
                    if (baseApi instanceof LogCommonApi) {
                        ((LogCommonApi) baseApi).info(tag, msg);
                    } else {
                        baseApi.i(tag, mGson.toJson(msg));
                    }
                    break;
                case WARN:
                    if (baseApi instanceof LogCommonApi) {
                        ((LogCommonApi) baseApi).warn(tag, msg);
                    } else {
                        baseApi.w(tag, mGson.toJson(msg));
                    }
                    break;

                case ERR:
                    if (baseApi instanceof LogCommonApi) {
                        ((LogCommonApi) baseApi).error(tag, msg);
                    } else {
                        baseApi.e(tag, mGson.toJson(msg));
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, from serialization or from the backend, is logged here and not passed
            // on to the caller.
            Log.e(ERROR, "new log default err:" + e.getMessage());
        }
    }
}
