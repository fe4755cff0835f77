package com.evrilin.chargeserver.ui.view.viewswitcher

import android.view.animation.Animation

/**
 * The animations of an item coming in and of the one going out.
 */
interface IAnimationFactory {
    fun animIn(): Animation
    fun animOut(): Animation
}
