package com.evrilin.common.view

/**
 * 屏幕宽度（px）
 */
val screenWidth: Int get() = getScreenWidth()
