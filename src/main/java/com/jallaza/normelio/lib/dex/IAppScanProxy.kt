/*
 * Contract for a registry of dex file names per package. add and remove return the proxy for
 * chaining, initialize must come first, and scanDexFiles fills what getFileNames reads.
 */
package com.jallaza.normelio.lib.dex

import android.content.Context
import android.content.pm.PackageManager
import java.io.IOException

/**
 *  App安装包内的Dex文件代理
 *
 */
interface IAppScanProxy {

    fun add(packageName : String?) : IAppScanProxy

    fun remove(packageName : String?) : IAppScanProxy

    fun initialize(context: Context) : IAppScanProxy

    @Throws(PackageManager.NameNotFoundException::class, IOException::class, InterruptedException::class)
    fun scanDexFiles()

    fun getFileNames(packageName: String?) : Set<String>?

    /**
     * Debuggable flag
     *
     * 缓存化app的ApplicationInfo.FLAG_DEBUGGABLE
     */
    fun setDebuggable(debuggable: Boolean)
}
