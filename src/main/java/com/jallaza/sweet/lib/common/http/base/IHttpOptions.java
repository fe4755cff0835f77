package com.jallaza.sweet.lib.common.http.base;

import java.util.HashMap;

import okhttp3.Cache;

/**
 * Desc: 网络参数配置, 必须包含的属性.
 */
public interface IHttpOptions {

    /**
     * 是否开启日志打印之功能.
     */
    boolean isLogEnable();

    /**
     * baseUrl, 非必须
     */
    String getBaseUrl();

    /**
     * 读取超时时长
     */
    int getReadTimeout();

    /**
     * 连接超时时长
     */
    int getConnectTimeout();

    /**
     * 公共Header需求
     **/
    HashMap<String, Object> getCommonHeaders();

    /**
     * 缓存配置
     */
    Cache getCache();

}
