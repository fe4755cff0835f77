/*
 * Converts loosely typed values to String, Int, Long, Double or Float without throwing, and
 * formats floating values with at most two decimals. Null, unsupported types and unparseable
 * strings give zero, or an empty string for parseString.
 */
package com.evrilin.library.utils.ktx

import java.text.DecimalFormat

/**
 * 扩展函数，字段转换
 */
fun Any?.parseString(): String = this?.toString() ?: ""

fun Any?.parseInt(): Int {
    return try {
        // Fractional numbers truncate toward zero, e.g. 3.9 gives 3, while the string 12.5 fails
        // toInt and yields 0.
        when (this) {
            is String -> this.toInt()
            is Int -> this
            is Long -> this.toInt()
            is Double -> this.toInt()
            is Float -> this.toInt()
            else -> 0
        }
    } catch (e: Exception) {
        0
    }
}

fun Any?.parseLong(): Long {
    return try {
        when (this) {
            is String -> this.toLong()
            is Int -> this.toLong()
            is Long -> this
            is Double -> this.toLong()
            is Float -> this.toLong()
            else -> 0L
        }
    } catch (e: Exception) {
        0L
    }
}

fun Any?.parseDouble(): Double {
    return try {
        when (this) {
            is String -> this.toDouble()
            is Int -> this.toDouble()
            is Long -> this.toDouble()
            is Double -> this
            is Float -> this.toDouble()
            else -> 0.0
        }
    } catch (e: Exception) {
        0.0
    }

}

fun Any?.parseFloat(): Float {
    return try {
        when (this) {
            is String -> this.toFloat()
            is Int -> this.toFloat()
            is Long -> this.toFloat()
            is Double -> this.toFloat()
            is Float -> this
            else -> 0f
        }
    } catch (e: Exception) {
        0f
    }
}


/**
 * Float 精度最多两位
 */
val Float.floatStr: String
    get() {
        return try {
            // The pattern drops trailing zeros, so 2.50 prints as 2.5 and 3.0 as 3.
            DecimalFormat("0.##").format(this)
        } catch (e: Exception) {
            "0.00"
        }
    }

/**
 * Double 精度最多两位
 */
val Double.doubleStr: String
    get() {
        return try {
            DecimalFormat("0.##").format(this)
        } catch (e: Exception) {
            "0.00"
        }
    }
