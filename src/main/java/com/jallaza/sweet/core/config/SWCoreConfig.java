/*
 * Declares a store of per-service configuration values keyed by service name, plus a list of named
 * environments from which one current environment is picked by index; adding or switching an
 * environment also takes an Android Context.
 */
package com.jallaza.sweet.core.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public interface SWCoreConfig {

    // 设置所有能力参数
    void setAllConfig(HashMap<String, Object> config);
    // 获取所有能力参数
    HashMap<String, Object> getAllConfig();
    // 设置某一能力参数
    void setConfig(String serviceName, Object config);
    // 获取环境列表
    ArrayList<String> getEnvironments();
    // 添加环境
    void addEnvironment(Context context, String environment);
    // 获取当前环境
    String getCurrentEnvironment();
    // 设置当前环境
    void setCurrentEnvironment(Context context, int position);
}
