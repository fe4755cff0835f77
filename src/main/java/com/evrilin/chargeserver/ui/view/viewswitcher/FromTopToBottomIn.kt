/*
 * Supplies paired vertical slide animations that move views downward: the entering view drops from
 * one own height above its slot, and the leaving view falls by one own height below. Both run for
 * 500 ms, linear.
 */
package com.evrilin.chargeserver.ui.view.viewswitcher

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

class FromTopToBottomIn : IAnimationFactory {
    /**
     * 让它从开始位置，移动到结束位置
     *
     * yStart 开始位置的Y坐标起点
     * yEnd 结束位置的Y坐标终点
     */
    private fun createAnim(yStart: Float, yEnd: Float): Animation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, yStart,
            Animation.RELATIVE_TO_SELF, yEnd
        )
        // 纵坐标相对于自身
        // 纵坐标从yStart移动到yEnd
        animation.duration = 500
        animation.fillAfter = false
        animation.interpolator = LinearInterpolator()
        return animation
    }

    override fun animIn(): Animation {
        return createAnim(-1f, 0f)
    }

    override fun animOut(): Animation {
        // Each call builds a new Animation, so the in and out views never share one animation
        // object.
        return createAnim(0f, 1f)
    }
}
