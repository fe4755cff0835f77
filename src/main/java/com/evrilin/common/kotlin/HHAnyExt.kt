/*
 * Converts loosely typed values to text and numbers without throwing, and formats a file size for
 * display. Each numeric parser matches the runtime type and converts it, falling back to zero for
 * null, unmatched types or a failed parse.
 */
package com.evrilin.common.kotlin

import java.io.File

/**
 * Null yields an empty string rather than the text "null".
 */
fun Any?.parseString(): String {
    var str = ""
    if (this != null) {
        str = this.toString() ?: ""
    }
    return str
}

fun Any?.parseInt(): Int {
    var num = 0
    try {
        // A String such as "3.5" fails toInt and leaves 0, while a Double or Float is truncated
        // toward zero, so 3.9 becomes 3.
        num = when (this) {
            is String -> this.toInt()
            is Int -> this
            is Long -> this.toInt()
            is Double -> this.toInt()
            is Float -> this.toInt()
            else -> 0
        }
    } catch (e: Exception) {
    }
    return num
}


fun Any?.parseLong(): Long {
    var num = 0L
    try {
        num = when (this) {
            is String -> this.toLong()
            is Int -> this.toLong()
            is Long -> this
            is Double -> this.toLong()
            is Float -> this.toLong()
            else -> 0L
        }
    } catch (e: Exception) {
    }
    return num
}

fun Any?.parseDouble(): Double {
    var num = 0.0
    try {
        num = when (this) {
            is String -> this.toDouble()
            is Int -> this.toDouble()
            is Long -> this.toDouble()
            is Double -> this
            is Float -> this.toDouble()
            else -> 0.0
        }
    } catch (e: Exception) {
    }
    return num
}

fun Any?.parseFloat(): Float {
    var num = 0F
    try {
        num = when (this) {
            is String -> this.toFloat()
            is Int -> this.toFloat()
            is Long -> this.toFloat()
            is Double -> this.toFloat()
            is Float -> this
            else -> 0F
        }
    } catch (e: Exception) {
    }
    return num
}

/**
 * A negative length gives "0B", and each unit step divides by 1024; for example, 1536 bytes
 * becomes 1.5 + 0.0005 and prints as "1.50KB".
 */
fun File.getSizeStr(): String {
    val value = length()
    val sizeStr = when {
        value < 0L -> {
            "0B"
        }
        value < 1024L -> String.format("%.2fB", value + 0.0005)
        value < 1048576L -> String.format("%.2fKB", value / 1024.0 + 0.0005)
        value < 1073741824L -> String.format("%.2fMB", value / 1048576.0 + 0.0005)
        else -> String.format("%.2fGB", value / 1073741824.0 + 0.0005)
    }
    return sizeStr
}
