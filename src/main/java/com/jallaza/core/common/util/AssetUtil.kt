/*
 * Reads bundled asset files through the AssetManager of a lazily cached global context. Each
 * method catches and prints exceptions, reporting failure as false or null rather than throwing.
 */
package com.jallaza.core.common.util

import com.jallaza.sweet.core.base.HostApplicationLike
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object AssetUtil {
    /**
     * Fetched on first access and reused afterwards; FileUtil also reads it for its
     * internal-storage fallback.
     */
    val context by lazy {
        HostApplicationLike.getGlobalContext()
    }

    @JvmStatic
    fun isAssetFileExist(assetPath:String?):Boolean{
        val assetsManager = context.assets
        var inputStream:InputStream? = null
        try {
            inputStream = assetsManager.open(assetPath!!)
        }catch (e:Exception){
            e.printStackTrace()
        }
        FileUtil.safeClose(inputStream)
        // Non-null here means open succeeded; a null path throws at !! inside the try, so it
        // yields false.
        return inputStream != null
    }

    @JvmStatic
    fun readJson(assetPath: String?): String? {
        var bufferedReader : BufferedReader? = null
        try {
            val stringBuilder = StringBuilder()
            val assetsManager = context.assets
            val inputStream = assetsManager.open(assetPath!!)
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val lines = bufferedReader.readLines()
            for (line in lines) {
                stringBuilder.append(line)
            }
            return stringBuilder.toString()
        } catch (e:Exception){
            e.printStackTrace()
        }finally {
            FileUtil.safeClose(bufferedReader)
        }
        return null
    }
}
