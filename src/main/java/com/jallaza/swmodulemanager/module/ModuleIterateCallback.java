/*
 * Single-method callback interface that receives an IModule.
 */
package com.jallaza.swmodulemanager.module;

/**
 * 遍历module服务时提供的获取接口
 */
public interface ModuleIterateCallback {
    void callback(IModule module);
}
