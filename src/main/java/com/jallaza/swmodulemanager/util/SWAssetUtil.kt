/*
 * Reads files packaged in the app's assets, using the application Context from SWBaseApplication,
 * which is fetched on first use. isAssetFileExist opens and closes a file to test whether it is
 * there; readJson joins all its lines into one string. Both print the stack trace on failure and
 * return false or null, and both close their streams through safeClose.
 */
package com.jallaza.swmodulemanager.util

import android.content.Context
import com.jallaza.swmodulemanager.base.SWBaseApplication
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

object SWAssetUtil {

    val context : Context by lazy { SWBaseApplication.getInstance() }

    @JvmStatic
    fun isAssetFileExist(assetPath : String? ) : Boolean {
        val assets = context.assets
        var inStream: InputStream? = null
        try {
            // A null path makes !! throw a NullPointerException, which the catch turns into false.
            inStream = assets.open(assetPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            safeClose(inStream)
        }

        return true
    }

    @JvmStatic
    fun readJson(assetPath : String? ) : String? {
        var reader: BufferedReader? = null
        try {
            val sb = StringBuilder()

            val assets = context.assets
            val myOpen = assets.open(assetPath!!)

            reader = BufferedReader(InputStreamReader(myOpen))

            // readLines drops the line breaks and the lines are appended with no separator, so the
            // lines "a" and "b" become "ab".
            for (line in reader.readLines()) {
                sb.append( line )
            }

            return sb.toString()
        }catch (e: Exception) {
            e.printStackTrace()
        } finally {
            safeClose(reader)
        }

        return null
    }

    @JvmStatic
    fun <T : Closeable?> safeClose(closeableArg: T?) {
        try {
            if (closeableArg != null) {
                if (closeableArg is OutputStream) {
                    closeableArg.flush()
                }

                closeableArg.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
