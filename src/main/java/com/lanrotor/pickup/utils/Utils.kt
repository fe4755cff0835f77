/*
 * Small string helpers: an MD5 hex digest, fixed-width splitting, and transformData, which cuts a
 * response string into 4-character slices and names the first four by position through
 * TRANSFORM_KEY.
 */
package com.lanrotor.pickup.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Utils {
    /**
     * md5加密
     */
    @Throws(NoSuchAlgorithmException::class)
    fun md5(content: String): String {
        // The input is encoded with Kotlin's default UTF-8, and the 16-byte digest becomes 32
        // lowercase hex chars.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(content.toByteArray())
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            // For a negative byte toHexString gives eight chars, e.g. -1 gives "ffffffff". The "0"
            // prefix, which is also added for 0 to 15 (10 gives "0a"), plus keeping the last two
            // chars yields exactly two digits either way.
            var s = Integer.toHexString(b.toInt())
            if (b < 16) {
                s = "0$s"
            }
            s = s.substring(s.length - 2)
            sb.append(s)
        }
        return sb.toString()
    }

    /**
     * 拆分字符串
     */
    fun getSplit(res: String,space:Int): List<String> {
        val chunks = ArrayList<String>()
        // The chunk count is length divided by space, rounded up: 10 chars with space 4 give 3
        // chunks, "abcd", "efgh" and "ij". Empty input gives an empty list, and space must be
        // positive.
        val size = Math.ceil((res.length / (space*1.0))).toInt()
        for (i in 0 until size) {
            val startIndex = i * space
            var endIndex = startIndex + space
            if (endIndex > res.length) {
                endIndex = res.length
            }
            chunks.add(res.substring(startIndex, endIndex))
        }
        return chunks
    }


    /**
     * The const vals are inlined at compile time, so this map gets their values even though they
     * are declared below.
     */
    var TRANSFORM_KEY: Map<Int, String> = mapOf(
        0 to Utils.CMD_ID,
        1 to Utils.RESULT,
        2 to Utils.ERROR_CODE,
        3 to Utils.RESERVED
    )

    const val CMD_ID = "cmdId"
    const val RESULT = "result"
    const val ERROR_CODE = "errorCode"
    const val RESERVED = "reserved"


    /**
     * 转换数据
     * parse {"cmdId":"ABCD","result":"0000","errorCode":"0000","reserved":"000000000000000"}
     */
    fun transformData(res: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // Only slices 0 to 3 have keys, so "ABCD0000111122223333" yields reserved "2222" and the
        // slice "3333" is dropped; shorter input yields fewer entries.
        val dataList = getSplit(res, 4)
        dataList.forEachIndexed { index, content ->
            val key: String? = TRANSFORM_KEY[index]
            key?.let {
                map[key] = content
            }
        }
        return map
    }
}
