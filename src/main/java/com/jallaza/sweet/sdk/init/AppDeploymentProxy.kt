/*
 * Keeps one process-wide deployment environment (an AppEnvKit) and stores it in shared
 * preferences. initialize reads the stored name. If nothing is stored, or the name does not
 * convert, it falls back to the manifest meta-data APP_DEPLOYMENT_ENV, then to Dev, and writes
 * that choice back. getCurrentEnv returns the cached value, and saveCurrentEnv, reached through
 * getReal, replaces both the cache and the stored name. The prefs manager is built on first use
 * from whatever mContext holds at that moment, so initialize is expected to run before
 * saveCurrentEnv.
 */
package com.jallaza.sweet.sdk.init

import android.annotation.SuppressLint
import android.content.Context
import com.jallaza.swannotation.base.AppEnvKit
import com.jallaza.sweet.lib.common.storage.PrefsManager
import com.jallaza.sweet.sdk.init.util.ManifestUtil

/**
 * 单例模式实现
 * 内部提供初始化动作
 */
@SuppressLint("StaticFieldLeak")
class AppDeploymentProxy : IAppDeploymentProxy, IAppDeploymentReal {

    /**
     * Guards initialize so that later calls return at once without reading prefs again.
     */
    private var isInitialized = false

    private var mContext: Context? = null
    /**
     * Stays null until initialize or saveCurrentEnv sets it, and getCurrentEnv covers that case
     * with Dev.
     */
    private var mCurrentAppEnv: AppEnvKit? = null
    /**
     * 保存当前环境的 PrefManager
     */
    private val mAppEnvPrefs: PrefsManager by lazy { PrefsManager(mContext, PREFS_NAME_APP_ENV) }

    companion object {

        /**
         * prefs name and key
         */
        const val PREFS_NAME_APP_ENV = "sw_prefs_app_env"
        const val KEY_NAME_ENV = "key_app_env"

        /**
         * app 配置环境
         */
        const val META_NAME_APP_DEPLOYMENT_ENV = "APP_DEPLOYMENT_ENV"

        /**
         * 默认环境
         */
        val APP_ENV_DEFAULT = AppEnvKit.Dev

        /**
         * 单例实例
         */
        private val instance: IAppDeploymentProxy = AppDeploymentProxy()

        @JvmStatic
        fun getInstance(): IAppDeploymentProxy {
            return instance
        }
    }

    override fun initialize(context: Context): IAppDeploymentProxy {
        if (isInitialized) return this
        mContext = context

        // Passing null as the default makes this return null when nothing has been stored yet.
        val storedEnv = mAppEnvPrefs.parse(KEY_NAME_ENV, String::class.java, null)
        if (storedEnv == null) {
            mCurrentAppEnv = mContext!!.getDefaultConfEnv()

            //首次调用,需要保存一份当前环境
            mAppEnvPrefs.save(KEY_NAME_ENV, mCurrentAppEnv!!.name)
        } else {
            // Yields null for an empty string or a name that AppEnvKit.convert rejects, and the
            // else branch then repairs the stored value.
            val parseEnv = storedEnv.convertFrom()
            if (parseEnv != null) {
                mCurrentAppEnv = parseEnv
            } else {
                mCurrentAppEnv = mContext!!.getDefaultConfEnv()
                //重新保存
                mAppEnvPrefs.save(KEY_NAME_ENV, mCurrentAppEnv!!.name)
            }
        }

        isInitialized = true
        return this
    }

    override fun getCurrentEnv(): AppEnvKit {
        return mCurrentAppEnv ?: APP_ENV_DEFAULT
    }

    override fun getReal(): IAppDeploymentReal {
        return this
    }

    /**
     * A null env is rejected before anything changes; otherwise the cache is updated even if the
     * write to prefs reports failure.
     */
    override fun saveCurrentEnv(env: AppEnvKit?): Boolean {
        if (env == null) return false

        mCurrentAppEnv = env
        return mAppEnvPrefs.save(KEY_NAME_ENV, env.name)
    }

    /**
     * Takes the manifest value first and Dev only when that value is missing or does not convert.
     */
    private fun Context.getDefaultConfEnv(): AppEnvKit {
        val metaVal = ManifestUtil.getMetaValue(this, META_NAME_APP_DEPLOYMENT_ENV)
        val parseEnv = AppEnvKit.convert(metaVal)

        return parseEnv ?: APP_ENV_DEFAULT
    }

    override fun isInitialized(): Boolean {
        return isInitialized
    }
}
