/*
 * Contract for reading the current app environment and persisting a new one.
 */
package com.jallaza.core.common.env

import com.jallaza.swannotation.base.AppEnvKit

interface IAppEnvProxy {

    /**
     * 获取当前环境
     */
    fun getCurrentEnv(): AppEnvKit

    /**
     * 保存app环境
     */
    fun saveAppEnv(env: AppEnvKit): Boolean

}
