/*
 * Keeps, for each registered package, the set of dex file names found by DexSanUtil, caching both
 * the package list and the scan result in private SharedPreferences. initialize loads the saved
 * packages and picks the debuggable flag. add and remove edit and persist the package set.
 * scanDexFiles then either rescans or reuses the cached map, and getFileNames reads the in-memory
 * result. A rescan happens when the flag is true, when the app version name or code changed since
 * the last full scan, or when the package set differs from the cached map's keys.
 */
package com.jallaza.normelio.lib.dex

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.jallaza.normelio.lib.cost.MethodInvokeCost
import com.jallaza.normelio.lib.dex.impl.DexSanUtil
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * App安装包内的Dex文件代理
 *
 */
class AppDexScanProxy : IAppScanProxy {

    private var isInitialized = false

    private lateinit var context: Context

    /**
     * Set by setDebuggable or, if still null, by initialize from the app's own flag; it alone
     * decides forced rescans.
     */
    private var realDebuggable : Boolean? = null

    private var filesMap : MutableMap<String, Set<String>> = mutableMapOf()

    private var packageSet = hashSetOf<String>()

    /**
     * Reads context lazily, so initialize must run before any method that touches preferences,
     * including add and remove.
     */
    private val scanPrefs by lazy { context.getSharedPreferences(PREFS_NAME_DEX_SCAN, Context.MODE_PRIVATE) }


    /**
     * Computed once from the app; it gates print regardless of setDebuggable.
     */
    private val isDebuggable : Boolean by lazy { DexSanUtil.isAppDebuggable(context) }

    private fun isNewVersion(context :Context) : Boolean {
        val savedVersionName = scanPrefs.getString(KEY_NAME_APP_VERSION_NAME, null)
        val savedVersionCode = scanPrefs.getString(KEY_NAME_APP_VERSION_CODE, null)

        val curVersionName = DexSanUtil.getVersionName(context)
        val curVersionCode = DexSanUtil.getVersionCode(context)

        // On the first run nothing is saved, so both saved values are null and differ from the
        // current ones unless those are null too, which forces a scan.
        val isChanged = (savedVersionName != curVersionName) || (savedVersionCode != curVersionCode)
        // The new version is stored only after the scan that follows completes.
        return isChanged
    }

    private fun saveAppVersion(context: Context) {
        scanPrefs.edit().putString(KEY_NAME_APP_VERSION_NAME, DexSanUtil.getVersionName(context)).commit()
        scanPrefs.edit().putString(KEY_NAME_APP_VERSION_CODE, DexSanUtil.getVersionCode(context)).commit()
    }

    override fun add(packageName: String?): IAppScanProxy {
        if (packageName.isNullOrEmpty()) {
            return this
        }
        assertInitialized()
        if (packageSet.add(packageName)) {
            // savePackages
            savePackageSet()
        }
        return this
    }

    private fun savePackageSet() {
        scanPrefs.edit().putStringSet(KEY_NAME_PACKAGES, packageSet).commit()
    }

    private fun scanDexInternal() {
        // realDebuggable is non-null only after initialize or setDebuggable has run, which the !!
        // requires.
        if (realDebuggable!! || isNewVersion(context)) {
            val scanFiles = DexSanUtil.scanByPackages(context, *packageSet.toTypedArray())
            saveFileNames(scanFiles)
            saveAppVersion(context)
        } else {
            val fileEntity = parseFileEntity()
            val oldPackages = fileEntity?.getPackages()
            // A missing or empty cache counts as a mismatch and triggers a rescan; the version is
            // not saved again here because it has not changed.
            if (!compareSet(packageSet, oldPackages)) {
                val scanFiles = DexSanUtil.scanByPackages(context, *packageSet.toTypedArray())
                saveFileNames(scanFiles)
            } else {
                // putAll merges into the current map without clearing it first, unlike
                // saveFileNames.
                filesMap.putAll(fileEntity!!.map)
            }
        }
    }

    private fun print(msg: String?) {
        if (!isDebuggable) {
            return
        }
        if (!msg.isNullOrEmpty()) {
            Log.w(TAG, msg)
        }
    }

    private fun compareSet(set1 : Set<String>, set2 : Set<String>?) : Boolean {
        if (set2.isNullOrEmpty()) {
            return false
        }
        if (set1.size != set2.size) {
            return false
        }
        // Sorting makes order irrelevant: {b, a} and {a, b} both become "a b ".
        val small1 = set1.toSortedSet()
        val small2 = set2.toSortedSet()
        val toString1 = toString(small1)
        val toString2 = toString(small2)

        return toString1 == toString2
    }

    private fun toString(set: Set<String>) :String {
        val sb = StringBuilder()
        set.forEach {
            sb.append(it).append(" ")
        }
        return sb.toString()
    }

    /**
     * A null scan result removes the cached entry and empties the in-memory map, so getFileNames
     * then returns null for every package.
     */
    private fun saveFileNames(filesMap: Map<String, Set<String>>?) {
        if (filesMap != null) {
            val fileMapsEntity = FileMapsEntity(filesMap)
            scanPrefs.edit().putString(KEY_NAME_FILES, DexSanUtil.safetyToString(fileMapsEntity)).commit()
            // Replaces the in-memory map with this result.
            this.filesMap.clear()
            this.filesMap.putAll(filesMap)
        } else {
            scanPrefs.edit().remove(KEY_NAME_FILES).commit()
            this.filesMap.clear()
        }
    }

    private fun parseFileEntity() : FileMapsEntity? {
        MethodInvokeCost.startTimer()
        val saveContent = scanPrefs.getString(KEY_NAME_FILES, null)
        val entity = DexSanUtil.safetyParse(saveContent, FileMapsEntity::class)
        // The index must point at the same frame that startTimer recorded, or no cost line is
        // printed.
        MethodInvokeCost.endTimer(index = 2)
        return entity
    }

    override fun remove(packageName: String?): IAppScanProxy {
        if (packageName.isNullOrEmpty()) {
            return this
        }
        assertInitialized()
        if (packageSet.remove(packageName)) {
            savePackageSet()
        }
        return this
    }

    override fun initialize(context: Context) : IAppScanProxy {
        if (isInitialized) {
            return this
        }
        this.context = context
       packageSet =  safetyParsePackages()
        // A value passed to setDebuggable before initialize is kept rather than overwritten.
        if (realDebuggable == null) {
            realDebuggable = isDebuggable
        }
        isInitialized = true
        return this
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class, InterruptedException::class)
    override fun scanDexFiles() {
        MethodInvokeCost.startTimer()
        scanDexInternal()
        MethodInvokeCost.endTimer(index = 2)
    }

    private fun safetyParsePackages() : HashSet<String> {
        val store = scanPrefs.getStringSet(KEY_NAME_PACKAGES, null)
        val hashSet = hashSetOf<String>()
        if (!store.isNullOrEmpty()){
            hashSet.addAll(store)
        }
        return hashSet
    }

    /**
     * Returns null for an empty name, for an unregistered package, or before a scan or cache load
     * has filled the map.
     */
    override fun getFileNames(packageName: String?): Set<String>? {
        if (packageName.isNullOrEmpty()) {
            return null
        }
        try {
            assertInitialized()
        } catch (ex :Exception) {
            ex.printStackTrace()
            return null
        }
        val files = filesMap[packageName]
        return files
    }

    override fun setDebuggable(debuggable: Boolean) {
        realDebuggable = debuggable
    }

    private fun assertInitialized() {
    }

    companion object {
        const val PREFS_NAME_DEX_SCAN = "sw_dex_scan"
        const val KEY_NAME_FILES = "key_name_files"
        const val KEY_NAME_PACKAGES = "key_name_packages"
        const val KEY_NAME_APP_VERSION_NAME = "key_name_version_name"
        const val KEY_NAME_APP_VERSION_CODE = "key_name_version_code"

        /**
         * One shared proxy whose state lives as long as the process.
         */
        @JvmStatic
        val instance : IAppScanProxy = AppDexScanProxy()

        val TAG = "AppDexScanProxy"
    }
}
