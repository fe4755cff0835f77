/*
 * String helpers for command results. md5 returns a lowercase hex digest, getSplit cuts a string
 * into fixed-width chunks, and transformData maps the first four 4-character chunks to cmdId,
 * result, errorCode and reserved.
 */
package com.bridatro.car_link.utils

import java.security.MessageDigest
import kotlin.math.ceil

object Utils {
    const val CMD_ID = "cmdId"
    const val RESULT = "result"
    const val ERROR_CODE = "errorCode"
    const val RESERVED = "reserved"

    var TRANSFORM_KEY = mapOf(
        0 to CMD_ID,
        1 to RESULT,
        2 to ERROR_CODE,
        3 to RESERVED
    )

    fun md5(content: String): String {
        val hash: ByteArray =
            MessageDigest.getInstance("MD5").digest(content.toByteArray(charset("UTF-8")))
        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            var s = Integer.toHexString(b.toInt())
            // Single-digit bytes get a leading zero, so 0x0A becomes "0a" and every byte
            // contributes exactly two hex digits.
            if (b < 16) {
                s = "0$s"
            }
            // 只取末两位，负数字节符号扩展出的高位被截掉
            hex.append(s.substring(s.length - 2))
        }
        return hex.toString()
    }

    fun getSplit(res: String, space: Int): List<String> {
        val list = ArrayList<String>()
        // The chunk count is the length divided by space, rounded up. For example, "abcdefghij"
        // with space 4 gives "abcd", "efgh" and "ij", and an empty string gives an empty list.
        for (i in 0 until ceil(res.length / (space * 1.0)).toInt()) {
            if ((i + 1) * space > res.length) {
                list.add(res.subSequence(i * space, res.length).toString())
            } else {
                list.add(res.subSequence(i * space, (i + 1) * space).toString())
            }
        }
        return list
    }

    fun transformData(res: String): Map<String, String> {
        val map = mutableMapOf<String,String>()
        val list = getSplit(res, 4)
        for (i in list.indices) {
            // Chunks past index 3 have no key and are dropped, while a shorter input simply yields
            // fewer entries.
            TRANSFORM_KEY[i]?.let { map[it] = list[i] }
        }

        return map
    }
}
