/*
 * Contract of a logging service. It covers setup through initLogModule and the config setters, and
 * leveled calls v, d, i, w and e, each with an optional tag. It also covers uploading stored logs
 * with the outcome reported through SendLogCallback, and providing an OkHttp interceptor for a
 * tag.
 */
package com.hf.log.base;

import okhttp3.Interceptor;

/*logService接口功能*/
public interface LogBaseApi {

    /**
     * 初始化日志模块
     */
    void initLogModule(LogConfig config);

    void v(String key, String msg);

    void v(String key, String msg, String tag);

    void d(String key, String msg);

    void d(String key, String msg, String tag);

    void i(String key, String msg);

    void i(String key, String msg, String tag);

    void w(String key, String msg);

    void w(String key, String msg, String tag);

    void e(String key, String msg);

    void e(String key, String msg, String tag);


    void setOtherConfig(OtherConfig otherConfig);


    void sendLogRemote(String keyTag, SendLogCallback listener);

    void sendLogRemote(SendLogCallback listener);

    void setTagLogTemplate(String tag, LogTemplateEnum logTemplateEnum);

    String getLogBuild(String tag);

    void setLogStore(String tag, String store);

    void setLogStatusModule(String logCaseName, boolean logToFile, boolean logToLogcat, boolean remoteLog, int type);

    Interceptor getLogInterceptor(String tag);
}
