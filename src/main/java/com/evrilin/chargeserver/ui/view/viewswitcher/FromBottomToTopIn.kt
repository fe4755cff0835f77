/*
 * Supplies paired vertical slide animations: the entering view starts one own height below its
 * slot and rises to 0, and the leaving view rises from 0 to one own height above. Both run for 500
 * ms at constant speed.
 */
package com.evrilin.chargeserver.ui.view.viewswitcher

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

class FromBottomToTopIn : IAnimationFactory {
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
        // With fillAfter off, the view goes back to its layout position once the translation ends.
        animation.fillAfter = false
        animation.interpolator = LinearInterpolator()
        return animation
    }

    override fun animIn(): Animation {
        return createAnim(1f, 0f)
    }

    override fun animOut(): Animation {
        return createAnim(0f, -1f)
    }
}
