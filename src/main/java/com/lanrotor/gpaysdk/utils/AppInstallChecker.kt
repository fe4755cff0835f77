/*
 * Decides whether a package is installed by first asking the PackageManager for its package info
 * and, only if that lookup reports the package missing, by resolving a launcher Intent aimed at
 * that package. Neither check keeps state, and a negative result from one is overridden by a
 * positive result from the other.
 */
package com.lanrotor.gpaysdk.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * 应用安装状态检查工具类
 * 提供更可靠的应用安装检测方法
 */
object AppInstallChecker {
    
    /**
     * 检查应用是否已安装
     * 结合使用PackageManager和Intent检查
     * 
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 应用是否已安装
     */
    fun isAppInstalled(context: Context, pkgName: String): Boolean {
        // 先使用PackageManager检查，未检测到时再使用Intent检查（任一方法检测到已安装即认为已安装）
        return isInstalledByPackageManager(context, pkgName) || isInstalledByIntent(context, pkgName)
    }
    
    /**
     * 使用PackageManager检查应用是否已安装
     */
    private fun isInstalledByPackageManager(context: Context, pkgName: String): Boolean {
        return try {
            // Android 13 及以上使用 0x20000 标志
            val flagSet = if (Build.VERSION.SDK_INT >= 33) {
                // Passed unchanged as the flags argument on newer API levels; older levels request
                // package info with no extra flags.
                131072
            } else {
                0
            }
            
            // Only whether this call throws matters; the returned package info is discarded.
            context.packageManager.getPackageInfo(pkgName, flagSet)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    
    /**
     * 使用Intent检查应用是否已安装
     */
    private fun isInstalledByIntent(context: Context, pkgName: String): Boolean {
        return try {
            // 创建一个Intent来检查是否有应用可以处理特定包名
            val intent = Intent()
            // Binding the Intent to pkgName means only that package's activities can match, so a
            // hit requires the package to be present with a main launcher entry.
            intent.setPackage(pkgName)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            
            // 如果能找到可以处理此Intent的应用，则认为应用已安装
            return intent.resolveActivity(context.packageManager) != null
        } catch (e: Exception) {
            // Any exception here, not only a missing package, is reported as not installed.
            false
        }
    }
}
