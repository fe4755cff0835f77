/*
 * The read side of the environment singleton: callers initialize it with a Context, read the
 * current environment, and reach the write side through getReal.
 */
package com.jallaza.sweet.sdk.init

import android.content.Context
import com.jallaza.swannotation.base.AppEnvKit

interface IAppDeploymentProxy {

    /**
     * 初始化
     */
    fun initialize(context: Context): IAppDeploymentProxy

    /**
     * 获取当前环境
     */
    fun getCurrentEnv(): AppEnvKit

    /**
     * 获取实现类
     */
    fun getReal(): IAppDeploymentReal

    /**
     * 判断是否初始化
     */
    fun isInitialized(): Boolean
}
