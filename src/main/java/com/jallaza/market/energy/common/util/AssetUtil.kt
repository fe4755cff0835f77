/*
 * Reads files bundled in the app's assets through the host's global context, which is fetched on
 * first use. isAssetFileExist tests a path by opening it, and readJson returns the whole file as
 * one string. Both catch every exception, log it, and return false or null. Both close their
 * stream through FileUtil.safeClose.
 */
package com.jallaza.market.energy.common.util

import android.content.Context
import com.jallaza.sweet.core.base.HostApplicationLike
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

/**
 * @description:  assets工具类
 */
object AssetUtil {

    val context: Context by lazy {
        HostApplicationLike.getGlobalContext()
    }

    @JvmStatic
    fun isAssetFileExist(assetPath: String?): Boolean {
        val result: Boolean

        var inputStream: InputStream? = null
        try {
            // Existence is tested by opening the asset. A null path throws at !!, and that
            // exception is caught like any other, so the result is false.
            inputStream = context.assets.open(assetPath!!)

            result = true
        } catch (e: Exception) {
            e.printStackTrace()

            FileUtil.safeClose(inputStream)
            return false
        }

        FileUtil.safeClose(inputStream)

        return result
    }

    /**
     * 读取assets文件内容
     *
     * @param assetPath
     * @return
     */
    @JvmStatic
    fun readJson(assetPath: String?): String? {
        var br: BufferedReader? = null
        return try {
            val sb = StringBuilder()
            val istr = context.assets.open(assetPath!!)
            br = BufferedReader(InputStreamReader(istr))
            // readLines drops line breaks and the lines are joined with nothing between them. For
            // example, "{\n\"a\":1\n}" becomes "{\"a\":1}". This suits JSON but not text where
            // newlines matter.
            for (content in br.readLines()) {
                sb.append(content)
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closing the reader also closes the asset stream. If open failed, br is still null
            // and nothing is closed.
            FileUtil.safeClose(br)
        }
    }
}
