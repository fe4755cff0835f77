/*
 * Reacts to global config changes by working out whether station guide is on for the current
 * channel, then passes that flag to the station init action through Meepo. The flag is true only
 * when the global stationGuide switch is on and the channel list holds an enabled entry whose
 * channelId matches the current channel.
 */
package com.evrilin.energesdk.globalconfig.guide

import com.evrilin.common.config.Channel
import com.evrilin.common.manager.EvriLinApi
import com.evrilin.common.utils.HHLog
import com.evrilin.common.web.UrlUtil
import com.evrilin.energesdk.globalconfig.GlobalConfig
import com.evrilin.energesdk.globalconfig.GlobalConfigObserver
import com.evrilin.library.meepo.Meepo

object StationGuideConfig : GlobalConfigObserver {
    override fun onConfigChanged(config: GlobalConfig?) {
        val channelConfig = config?.stationGuide?.channelConfig

        var enable = false

        if (!channelConfig.isNullOrEmpty()) {
            // Only the first entry matching the current channel counts; later duplicates are
            // ignored.
            val currentChannelConfig = channelConfig.firstOrNull {
                it.channelId == Channel.current().channelId
            }
            if (currentChannelConfig != null) {
                enable = currentChannelConfig.enable
                HHLog.d("当前包渠道为：${currentChannelConfig.channelId},开关状态$enable")
            }
        }

        // A null config or missing stationGuide gives false. Global enable true with no matching
        // channel entry also gives false.
        val configEnable = (config?.stationGuide?.enable ?: false) && enable

        val application = EvriLinApi.buildSdk().application
        val action = "hh_energy://action/station/init"

        // The flag is sent as the string "true" or "false" in the configEnable query parameter.
        val url = UrlUtil.addParam(action, "configEnable", configEnable.toString())

        Meepo.action(application, url)
    }

    class StationGuide {
        var enable = false
        var channelConfig: List<ChannelConfig>? = null
    }

    class ChannelConfig {
        var enable = false
        /**
         * Starts as "1" until a value is assigned.
         */
        var channelId = "1"
    }
}
