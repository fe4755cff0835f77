/*
 * Names three popup animation choices: bottom, centre and normal.
 */
package com.jallaza.core.common.dialog.base

/**
 * 弹窗动画枚举
 */
enum class AnimStyle {
    PopupBottom,
    PopupCenter,
    Normal
}
