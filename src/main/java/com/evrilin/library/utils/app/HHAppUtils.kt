/*
 * Wraps common Android operations for the running app: opening its settings page, restarting it,
 * reading its process name, version and manifest meta-data, installing an APK and checking for
 * another package. getprocessName and the version getters read AppCache.context, which must be
 * ready before they are called. Failed package lookups become fallback values such as an empty
 * string, -1 or false.
 */
package com.evrilin.library.utils.app

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.evrilin.library.utils.AppCache
import java.io.File

object HHAppUtils {

    /**
     * 跳转到权限设置页面
     * @param context Context
     */
    fun goAppMessagePage(context: Context) {
        // Opens the system details screen for this app, using a package: URI built from the
        // context's package name.
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            )
        )
    }

    /**
     * 获取processName
     * @return String
     */
    fun getprocessName(): String {
        // Returns the name of the running process whose pid matches the current one, or an empty
        // string if none matches.
        val am: ActivityManager =
            AppCache.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in am.runningAppProcesses) {
            if (info.pid == Process.myPid()) {
                return info.processName
            }
        }
        return ""
    }

    /**
     * 重启app
     * @param context Context
     */
    fun restartApplication(context: Context) {
        // The !! requires a launch intent for this package; CLEAR_TASK clears the existing task so
        // the launcher activity starts fresh.
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)//关键代码
            context.startActivity(this)
        }
    }

    /**
     * 获取版本名称(1.0.0)
     * @return String
     */
    fun getVersionName(): String {
        // Gives an empty string when the lookup throws or versionName is null.
        var info: PackageInfo? = null
        try {
            info = AppCache.context.packageManager.getPackageInfo(
                AppCache.context.packageName,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (info != null) (info.versionName ?: "") else ""
    }

    /**
     * 获取版本号
     * @return Int
     */
    fun getVersionCode(): Int {
        // Gives -1 when the lookup throws.
        var info: PackageInfo? = null
        try {
            info = AppCache.context.packageManager.getPackageInfo(
                AppCache.context.packageName,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (info == null) -1 else info.versionCode
    }

    /**
     * 获取版本号(1.0.1)拼接成1.01
     * @param versionName String
     * @return Float
     */
    fun getVersionFloat(versionName: String): Float {
        // Keeps the first segment as the integer part and joins the later ones after one point,
        // e.g. 1.0.1 becomes 1.01 and 2.3.10 becomes 2.310, read as 2.31; text that fails to parse
        // yields 0.
        val sb = StringBuffer()
        val split = versionName.split("\\.".toRegex()).toTypedArray()
        var i = 0
        for (s in split) {
            if (i == 0) {
                sb.append(s + ".")
            } else {
                sb.append(s)
            }
            i += 1
        }
        var versionFloat = 0f
        try {
            versionFloat = sb.toString().toFloat()
        } catch (e: Exception) {
        }
        return versionFloat
    }

    /**
     * 获取指定的meta-data配置
     * @param ctx Context?
     * @param key String?
     * @return String?
     */
    fun getAppMetaData(ctx: Context?, key: String?): String? {
        // Null results from a null context, a null or empty key, missing meta-data or a key
        // without a string value; only NameNotFoundException is caught.
        var resultData: String? = null
        if (ctx != null && !TextUtils.isEmpty(key)) {
            try {
                val packageManager = ctx.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        ctx.packageName, PackageManager.GET_META_DATA
                    )
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return resultData
    }

    /**
     * 安装apk文件
     * @param context Context
     * @param filePath String
     */
    fun installApk(context: Context, filePath: String) {
        installApk(context, File(filePath))
    }

    /**
     * A FileProvider with authority packageName + .provider must be declared and cover the file's
     * path for getUriForFile to succeed.
     */
    fun installApk(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces earlier ones, so NEW_TASK is added after; the read grant lets
        // the installer open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )
        intent.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        context.startActivity(intent)
    }

    /**
     * 检查app是否安装
     * @param context Context
     * @param packageName String
     * @return Boolean
     */
    fun checkAppExist(context: Context, packageName: String?): Boolean {
        // Null or empty names give false; otherwise a package found by getApplicationInfo counts,
        // including one uninstalled with its data kept.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val packageManager = context.packageManager
                packageManager.getApplicationInfo(packageName!!, PackageManager.GET_UNINSTALLED_PACKAGES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return false
    }


}
