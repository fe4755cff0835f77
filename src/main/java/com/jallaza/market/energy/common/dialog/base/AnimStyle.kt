package com.jallaza.market.energy.common.dialog.base

/**
 * Entry animation style for a dialog; Normal shows it without any animation.
 */
enum class AnimStyle {
    PopupBottom,//适用弹窗从下往上展示
    PopupCenter,//适用弹窗从小变大展示
    Normal; //默认无动画
}
