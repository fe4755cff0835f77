/*
 * Reads app metadata (debuggable flag, version name and code from a cached PackageInfo), converts
 * values to and from JSON with fastjson while turning errors into null, and lists the classes in
 * the app's dex files whose names start with given prefixes. scanByPackages first calls
 * getSourcePaths, which returns the APK path plus the extracted secondary dex zips when the VM
 * lacks native multidex. Each path is then scanned on a pool thread, and matches go into one
 * shared map under a lock. The caller blocks until every path is done, and any failure is rethrown
 * afterwards.
 */
package com.jallaza.normelio.lib.dex.impl

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import dalvik.system.DexFile
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import kotlin.reflect.KClass

object DexSanUtil {
    /**
     * Extracted secondary dexes are looked up here under the app data dir as "<apk
     * name>.classes<N>.zip", e.g. base.apk gives base.apk.classes2.zip.
     */
    private val SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes"
    private const val EXTRACTED_SUFFIX = ".zip"
    private const val PREFS_FILE = "multidex.version"
    private const val KEY_DEX_NUMBER = "dex.number"
    /**
     * A VM version of 2.1 or higher counts as multidex capable, e.g. "2.1.0" gives true and
     * "1.6.0" gives false.
     */
    private const val VM_WITH_MULTIDEX_VERSION_MAJOR = 2
    private const val VM_WITH_MULTIDEX_VERSION_MINOR = 1
    private const val EXTRACTED_NAME_EXT = ".classes"

    fun isAppDebuggable(context: Context): Boolean {
        return try {
            val appInfo = context.applicationInfo
            0 != (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Shared by getVersionName and getVersionCode; it is filled on the first lookup and reused for
     * the life of the process.
     */
    private var sPackageInfo: PackageInfo? = null
    fun getVersionName(context: Context): String? {
        try {
            val packageInfo = ensurePackageInfo(context)
            return packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(context: Context): String {
        var versionCode = ""
        // From API 28 longVersionCode is used; older releases use the int versionCode. Both are
        // returned as decimal strings.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ensurePackageInfo(context).longVersionCode.toString()
        } else {
            ensurePackageInfo(context).versionCode.toString()
        }
        return versionCode
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun ensurePackageInfo(cxt: Context): PackageInfo {
        if (null == sPackageInfo) {
            val pm = cxt.packageManager
            sPackageInfo = pm.getPackageInfo(cxt.packageName, 0)
        }
        return sPackageInfo!!
    }


    /**
     * Strings are returned as is so they are not wrapped in JSON quotes; a serialization failure
     * yields null instead of throwing.
     */
    fun safetyToString(target: Any?): String? {
        if (null == target) {
            return null
        }
        if (target is String) {
            return target
        }
        return try {
            JSON.toJSONString(target)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A String is parsed as JSON text, while any other object is first serialized and then parsed,
     * which converts for example a Map into the target class; any failure returns null.
     */
    fun <T : Any> safetyParse(target: Any?, clazz: KClass<T>): T? {
        if (null == target) {
            return null
        }
        return try {
            if (target is String) {
                JSON.parseObject(target, clazz.java)
            } else {
                JSON.parseObject(JSON.toJSONString(target), clazz.java)
            }
        } catch (_: Exception) {
            null
        }
    }


    /**
     * Opened in multi-process mode so that a dex count written by another process is read.
     */
    private fun getMultiDexPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            PREFS_FILE,
            Context.MODE_MULTI_PROCESS
        )
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun getSourcePaths(context: Context): List<String> {
        val info = context.packageManager.getApplicationInfo(context.packageName, 0)
        val apkFile = File(info.sourceDir)
        val sourcePaths: MutableList<String> = ArrayList()
        sourcePaths.add(info.sourceDir)
        val extractedFilePrefix = apkFile.name + EXTRACTED_NAME_EXT
        // Secondary dex files are only searched for on disk when the VM does not load multidex
        // itself; otherwise only the APK path is returned.
        if (!isVMMultidexCapable()) {
            val totalDexNumber =
                getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1)
            val dexDir = File(info.dataDir, SECONDARY_FOLDER_NAME)
            var secondaryNumber = 2
            while (secondaryNumber <= totalDexNumber) {
                val fileName =
                    extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX
                val extractedFile = File(dexDir, fileName)
                if (extractedFile.isFile) {
                    sourcePaths.add(extractedFile.absolutePath)
                } else {
                    // One missing file aborts the whole lookup instead of returning a partial
                    // list.
                    throw IOException("Missing extracted secondary dex file '" + extractedFile.path + "'")
                }
                secondaryNumber++
            }
        }
        return sourcePaths
    }

    /**
     * Identifies if the current VM has a native support for multidex.
     *
     * @return true if the VM handles multidex
     */
    private fun isVMMultidexCapable(): Boolean {
        var isMultidexCapable = false
        try {
            if (isYunOS()) { // YunOS需要特殊判断
                val versionString = System.getProperty("ro.build.version.sdk")
                // A missing or non-numeric property throws here and is caught by the outer catch,
                // leaving the result false.
                val sdkVersion = versionString!!.toInt()
                if (sdkVersion >= 21) {
                    isMultidexCapable = true
                }
            } else {
                val versionString = System.getProperty("java.vm.version")
                // For "2.1.0" group 1 is 2 and group 2 is 1; the major version equals 2 and the
                // minor is at least 1, so the result is true.
                val matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(
                    versionString!!
                )
                if (matcher.matches()) {
                    try {
                        val major = matcher.group(1)!!.toInt()
                        val minor = matcher.group(2)!!.toInt()
                        isMultidexCapable = major > VM_WITH_MULTIDEX_VERSION_MAJOR ||
                                major == VM_WITH_MULTIDEX_VERSION_MAJOR && minor >= VM_WITH_MULTIDEX_VERSION_MINOR
                    } catch (ignore: NumberFormatException) {
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return isMultidexCapable
    }

    /**
     * Identifies if the current VM is YunOS
     *
     * @return true if the VM is YunOS
     */
    private fun isYunOS(): Boolean {
        try {
            val version = System.getProperty("ro.yunos.version")
            val vmName = System.getProperty("java.vm.name")
            // True when either the VM name contains the substring or the version property is
            // non-blank.
            return vmName != null && vmName.lowercase(Locale.ROOT).contains("lemur")
                    || version != null && version.trim { it <= ' ' }.isNotEmpty()
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * Items are grouped by their prefix key; a repeated class name collapses because the value is
     * a HashSet.
     */
    private fun insertItem(map: MutableMap<String, MutableSet<String>>, packageName: String, item: String) {
        if (!map.containsKey(packageName)) {
            map[packageName] = HashSet()
        }
        map[packageName]!!.add(item)
    }

    /**
     * Returns the text before the last dot, e.g. "a.b.C" gives "a.b"; without a dot the last
     * character is dropped, e.g. "Abc" gives "Ab".
     */
    private fun getSegment(className: String): String {
        var idx = className.lastIndexOf(".")
        if (idx == -1) {
            idx = className.length - 1
        }
        return className.substring(0, idx)
    }

    /**
     * Matching is a plain startsWith check and the first prefix in argument order wins, so
     * "com.foo" also matches "com.foobar.X".
     */
    private fun isClassNameMatch(
        className: String,
        classNameDividerString: String,
        vararg packages: String
    ): PackageMatchResult? {
        for (packageName in packages) {
            if (className.startsWith(packageName)) {
                return PackageMatchResult(packageName, className)
            }
        }
        return null
    }

    /**
     * Every prefix gets a trailing slash, e.g. ("a", "b") gives "a/b/".
     */
    private fun wrap(vararg packages: String): String {
        val buffer = StringBuilder()
        for (packageName in packages) {
            buffer.append(packageName).append("/")
        }
        return buffer.toString()
    }

    /**
     * Items are joined with a trailing space; null yields an empty string.
     */
    private fun printListString(list: List<String>?): String {
        val buffer = StringBuilder()
        if (list != null) {
            for (item in list) {
                buffer.append(item).append(" ")
            }
        }
        return buffer.toString()
    }

    @Throws(
        PackageManager.NameNotFoundException::class,
        IOException::class,
        InterruptedException::class
    )
    fun scanByPackages(
        context: Context,
        vararg packages: String
    ): Map<String, Set<String>> {
        // The key order follows the first match for each prefix, which depends on thread timing.
        val map = LinkedHashMap<String, MutableSet<String>>()

        // With no prefixes the method returns before touching the package manager or any dex file.
        if (packages.isEmpty()) {
            return map
        }
        val classNameDividerString = wrap(*packages)

        val sourcePaths = getSourcePaths(context)
        // There is one count per path; every task counts down in finally, so await also returns
        // when a task fails.
        val latch = CountDownLatch(sourcePaths.size)
        val failure = AtomicReference<Throwable?>(null)
        for (path in sourcePaths) {
            DefaultPoolExecutor.getInstance().execute {
                var dexFile: DexFile? = null
                try {
                    // Extracted zip dexes are opened with loadDex and an output path next to them;
                    // other paths are opened directly.
                    dexFile = if (path.endsWith(".zip")) {
                        @Suppress("DEPRECATION")
                        DexFile.loadDex(path, path + ".tmp", 0)
                    } else {
                        DexFile(path)
                    }
                    val entries = dexFile.entries()
                    while (entries.hasMoreElements()) {
                        val className = entries.nextElement()
                        val classNameMatchResult =
                            isClassNameMatch(className, classNameDividerString, *packages)
                        if (classNameMatchResult != null) {
                            // All pool tasks write to this one map, so each insert holds its lock.
                            synchronized(map) {
                                insertItem(map, classNameMatchResult.packageName, classNameMatchResult.className)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    // Only the first throwable is kept for rethrowing; later ones are only
                    // printed.
                    failure.compareAndSet(null, t)
                } finally {
                    if (dexFile != null) {
                        try {
                            dexFile.close()
                        } catch (t: Throwable) {
                        }
                    }
                    latch.countDown()
                }
            }
        }
        // Blocks the calling thread until all paths are processed and throws InterruptedException
        // if it is interrupted.
        latch.await()
        val error = failure.get()
        if (error != null) {
            // Partial results are dropped when any path failed.
            throw IOException("Failed to scan dex files", error)
        }
        return map
    }
}
