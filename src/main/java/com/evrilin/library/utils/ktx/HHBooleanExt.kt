package com.evrilin.library.utils.ktx

/**
 * Runs block when this is true; returns this, so that another branch can follow.
 */
inline fun Boolean.ifYes(block: () -> Unit): Boolean {
    if (this) block()
    return this
}
