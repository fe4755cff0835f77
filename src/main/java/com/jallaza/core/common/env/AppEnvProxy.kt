/*
 * Reads and saves the app environment through the AppDeploymentProxy singleton, initializing it
 * with the global host context first if it is not yet initialized.
 */
package com.jallaza.core.common.env

import com.jallaza.swannotation.base.AppEnvKit
import com.jallaza.sweet.core.base.HostApplicationLike
import com.jallaza.sweet.sdk.init.AppDeploymentProxy

class AppEnvProxy : IAppEnvProxy {
    override fun getCurrentEnv(): AppEnvKit {
        return AppDeploymentProxy.getInstance().run {
            if (!isInitialized()) {
                initialize(HostApplicationLike.getGlobalContext())
            }
            getCurrentEnv()
        }
    }

    override fun saveAppEnv(env: AppEnvKit): Boolean {
        return AppDeploymentProxy.getInstance().run {
            if (!isInitialized()) {
                initialize(HostApplicationLike.getGlobalContext())
            }
            // Saving goes through getReal() instead of the proxy itself, and the Boolean from
            // saveCurrentEnv is returned as this method's result.
            getReal().saveCurrentEnv(env)
        }
    }

    companion object {
        @JvmStatic
        val instance: IAppEnvProxy = AppEnvProxy()
    }
}
