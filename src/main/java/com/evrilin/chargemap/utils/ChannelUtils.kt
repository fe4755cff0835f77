package com.evrilin.chargemap.utils

import com.evrilin.common.config.Channel

/**
 * Which brand's app carries the charging map (Channel.current()): the app's own brand (the common
 * channel), Radar, Smart or Zeekr.
 */
object ChannelUtils {

    fun isCommonChannel(): Boolean = Channel.current() == Channel.NORMELIO

    fun isRadar(): Boolean = Channel.current() == Channel.RADAR

    fun isSmart(): Boolean = Channel.current() == Channel.SMART

    fun isZeekr(): Boolean = Channel.current() == Channel.ZEEKR
}
