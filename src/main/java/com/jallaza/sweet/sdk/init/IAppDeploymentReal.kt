/*
 * The write side of the environment singleton, reached through IAppDeploymentProxy.getReal.
 */
package com.jallaza.sweet.sdk.init

import com.jallaza.swannotation.base.AppEnvKit

interface IAppDeploymentReal {

    /**
     * 保存当前环境设置，存入prefsManager
     * @return 保存是否成功
     */
    fun saveCurrentEnv(env: AppEnvKit?): Boolean
}
