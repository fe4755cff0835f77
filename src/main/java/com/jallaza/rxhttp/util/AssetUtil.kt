/*
 * Reads bundled assets through the application instance's AssetManager. Both methods catch every
 * exception, print it and report failure through their return value instead of throwing.
 */
package com.jallaza.rxhttp.util

import android.content.Context
import com.jallaza.swmodulemanager.base.SWBaseApplication
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object AssetUtil {

    /**
     * This is resolved on the first call to either method, so the application instance must exist
     * by then.
     */
    val context: Context by lazy { SWBaseApplication.getInstance() }

    // 判断Assets下的文件是否存在
    @JvmStatic
    fun isAssetFileExist(assetPath: String?): Boolean {
        val assetManager = context.assets
        var inputStream: InputStream? = null
        try {
            if (assetPath != null) {
                inputStream = assetManager.open(assetPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure to open the asset, such as a missing name, counts as absent.
            return false
        }
        try {
            if (inputStream != null) {
                inputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    @JvmStatic
    fun readJson(assetPath: String): String? {
        var reader: BufferedReader? = null
        var data: String? = null
        try {
            val inputStream = context.assets.open(assetPath)
            reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            // Lines are appended with no separator, so line breaks are dropped from the returned
            // text.
            reader.readLines().forEach {
                sb.append(it)
            }
            data = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This stays null when opening or reading fails.
        return data
    }
}
