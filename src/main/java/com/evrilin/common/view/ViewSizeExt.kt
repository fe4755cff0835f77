package com.evrilin.common.view

import com.evrilin.library.utils.ktx.dp2px as ktxDp2px
import com.evrilin.library.utils.ktx.screenHeight as ktxScreenHeight
import com.evrilin.library.utils.ktx.screenWidth as ktxScreenWidth

/**
 * dp 转 px，同 library 的 dp2px
 */
fun dp2px(dp: Number): Int = ktxDp2px(dp.toFloat())

@JvmName("numberDp2px")
fun Number.dp2px(): Int = ktxDp2px(toFloat())

/**
 * 屏幕宽度（px），同 library 的 screenWidth
 */
fun getScreenWidth(): Int = ktxScreenWidth

/**
 * 屏幕高度（px），同 library 的 screenHeight
 */
fun getScreenHeight(): Int = ktxScreenHeight
