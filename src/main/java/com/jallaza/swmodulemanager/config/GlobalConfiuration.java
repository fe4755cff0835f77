package com.jallaza.swmodulemanager.config;

/**
 * 框架启动全局配置
 */
public class GlobalConfiuration {
}
