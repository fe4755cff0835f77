/*
 * Formats a file's byte length as B, KB, MB or GB with two decimals, choosing the unit by
 * 1024-based thresholds.
 */
package com.evrilin.library.utils.ktx

import java.io.File

/**
 * 扩展函数 文件大小格式化
 */
val File.sizeStr: String
    get() {
        val size = this.length()
        // Example: 1536 bytes takes the KB branch, where 1.5 plus 0.0005 prints as 1.50KB; a
        // negative length prints 0B.
        if (size < 0) return "0B"
        return when {
            size < 1024 -> {//1024b
                "%.2fB".format(size + 0.0005)
            }
            size < 1024 * 1024 -> {//1024kb
                "%.2fKB".format(1.0 * size / 1024 + 0.0005)
            }
            size < 1024 * 1024 * 1024 -> {
                "%.2fMB".format(1.0 * size / (1024 * 1024) + 0.0005)
            }
            else -> {
                "%.2fGB".format(1.0 * size / (1024 * 1024 * 1024) + 0.0005)
            }
        }
    }
