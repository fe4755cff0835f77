/*
 * Supplies paired horizontal slide animations that move views to the right: the entering view
 * starts one own width to the left, and the leaving view exits by one own width to the right. Both
 * run for 500 ms at constant speed.
 */
package com.evrilin.chargeserver.ui.view.viewswitcher

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

class FromLeftToRightIn : IAnimationFactory {
    /**
     * 让它从开始位置，移动到结束位置
     *
     * xStart 开始位置的X坐标起点
     * xEnd 结束位置的X坐标终点
     */
    private fun createAnim(xStart: Float, xEnd: Float): Animation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, xStart,
            Animation.RELATIVE_TO_SELF, xEnd,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        // 横坐标相对于自身的长度移动
        // 横坐标从xStart移动到xEnd
        animation.duration = 500
        animation.fillAfter = false
        animation.interpolator = LinearInterpolator()
        return animation
    }

    override fun animIn(): Animation {
        // The values are fractions of the view's own width, so a 300 px wide view starts at x =
        // -300 and ends at 0.
        return createAnim(-1f, 0f)
    }

    override fun animOut(): Animation {
        return createAnim(0f, 1f)
    }
}
