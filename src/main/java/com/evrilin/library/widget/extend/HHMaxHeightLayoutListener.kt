package com.evrilin.library.widget.extend

import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps a view no taller than maxHeight: each layout that makes it taller sets its height to
 * maxHeight.
 */
class HHMaxHeightLayoutListener(private val view: View, private val maxHeight: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (view.height > maxHeight) {
            val params = view.layoutParams ?: return
            params.height = maxHeight
            view.layoutParams = params
        }
    }
}
