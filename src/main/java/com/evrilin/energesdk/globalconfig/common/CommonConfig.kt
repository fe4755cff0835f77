package com.evrilin.energesdk.globalconfig.common

import com.evrilin.energesdk.globalconfig.GlobalConfig
import com.evrilin.energesdk.globalconfig.GlobalConfigObserver

/**
 * Keeps the last global config for the SDK's readers.
 */
object CommonConfig : GlobalConfigObserver {
    var config: GlobalConfig? = null
        private set

    override fun onConfigChanged(config: GlobalConfig?) {
        this.config = config
    }
}
