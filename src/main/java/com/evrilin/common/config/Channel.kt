/*
 * Keeps which of four brand channels the code runs under as one process-wide value. It starts as
 * NORMELIO and changes only through init.
 */
package com.evrilin.common.config

/**
 * 渠道：SDK 由哪个品牌的 App 承载
 */
enum class Channel(val channelName: String, val channelId: String) {
    NORMELIO("Normelio", "1"),
    RADAR("Radar", "2"),
    ZEEKR("Zeekr", "3"),
    SMART("Smart", "4");

    companion object INSTANCE {
        private var sCurrent = NORMELIO

        /**
         * 按渠道名（构建 flavor）设置当前渠道，大小写不敏感；未知名称保持原渠道
         */
        @JvmStatic
        fun init(name: String?) {
            // The match ignores case, so init("zeekr") selects ZEEKR; a null or unknown name
            // matches nothing and leaves the current channel as it was.
            values().firstOrNull { it.channelName.equals(name, true) }?.let { sCurrent = it }
        }

        @JvmStatic
        fun current(): Channel = sCurrent
    }
}
