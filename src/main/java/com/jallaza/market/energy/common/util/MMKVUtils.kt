package com.jallaza.market.energy.common.util

import android.content.Context
import com.tencent.mmkv.MMKV

object MMKVUtils {

    /**
     * MMKV must be initialized before any instance is obtained.
     */
    fun init(context: Context) {
        MMKV.initialize(context)
    }
}
