/*
 * Keeps one process-wide environment configuration host that callers register, clear and read
 * through the shared instance.
 */
package com.jallaza.core.common.cons.appconf

/**
 * 环境配置统一管理
 */
class AppConfInjector private constructor() : IAppConfInjector {
    private var mAppConfHost: IAppConfHost? = null

    /**
     * A non-null host replaces any earlier one; null is refused and leaves the current host in
     * place.
     */
    override fun injectAppConf(host: IAppConfHost?): Boolean {
        if (null == host) {
            return false
        }
        mAppConfHost = host
        return true
    }

    override fun removeAppConf(host: IAppConfHost?): Boolean {
        if (null == host) {
            return false
        }
        // Clears only when the given host equals the stored one, so an older host cannot remove a
        // newer one.
        if (host == mAppConfHost) {
            mAppConfHost = null
            return true
        }
        return false
    }

    override fun getReal(): IAppConfHost? {
        return mAppConfHost
    }

    companion object {
        @JvmStatic
        val instance: IAppConfInjector = AppConfInjector()
    }
}
