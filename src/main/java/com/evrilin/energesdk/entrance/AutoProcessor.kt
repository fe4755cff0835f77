package com.evrilin.energesdk.entrance

/**
 * Work that is replayed once the user has logged in.
 */
interface AutoProcessor {
    fun process()
}
