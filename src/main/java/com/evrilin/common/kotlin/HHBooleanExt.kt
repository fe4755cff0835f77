package com.evrilin.common.kotlin

/**
 * Runs block when this is false; returns this, so that another branch can follow.
 */
inline fun Boolean.ifNo(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}
