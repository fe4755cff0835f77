/*
 * Small string helpers: URL scheme checks through Uri.parse, a parse that returns null when it
 * throws, repetition of a string, and random lowercase strings.
 */
package com.jallaza.core.common.util

import android.net.Uri

object StringUtil {

    @JvmStatic
    fun verifyHttpUrl(url: String?): Boolean {
        if(url.isNullOrEmpty()){
            return false
        }

        return try {
            val parse = Uri.parse(url);
            val scheme = parse.scheme;
            (scheme.equals("http",true) || scheme.equals("https",true))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }


    @JvmStatic
    fun String?.verifyAvaliableUrl(): Boolean {
        if(this.isNullOrEmpty()){
            return false
        }
        return try {
            val value  = Uri.parse(this)
            value.scheme.equals("https",true)
                    || value.scheme.equals("http",true)
                    ||  value.scheme.equals("file",true)
        }catch (e:Exception){
            false
        }
    }

    @JvmStatic
    fun safety2Uri(url:String?):Uri?{
        try {
            return Uri.parse(url)
        }catch (e:Exception){
            return null
        }
    }


    fun copy(times: Int, target: String?): String? {
        if (times > 0) {
            val stringBuffer = StringBuffer()
            for (i in 0 until times) {
                // A null target appends the text "null" each time, so copy(2, null) returns
                // "nullnull".
                stringBuffer.append(target)
            }
            return stringBuffer.toString()
        }

        // A times value of zero or less returns null, not an empty string.
        return null
    }

    fun genRandomStr(length: Int): String {
        val result = StringBuilder()
        if (length > 0) {
            for (i in 0 until length) {
                // Codes fall in 97..122, the same mapping RandomUtil.genrateRandomString uses.
                result.append((Math.random() * 26 + 97).toInt().toChar())
            }
        }

        return result.toString()
    }

}
