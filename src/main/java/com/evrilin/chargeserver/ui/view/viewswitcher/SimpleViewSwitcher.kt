/*
 * Subclasses supply the item view, how an item is bound to it, and the in and out animations; this
 * class keeps the items and the index being shown. ViewSwitcher holds two views from the factory.
 * setData binds the first item into the current view, and each run of the switch task binds the
 * next item into the other view and flips to it. The task posts itself again every 3000 ms only
 * while there are at least two items.
 */
package com.evrilin.chargeserver.ui.view.viewswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewSwitcher

/**
 * Shows a list of items one at a time, switching to the next every 3 s while started (with two or
 * more items), with the animations of onCreateAnimationFactory.
 */
abstract class SimpleViewSwitcher<T>(context: Context, attrs: AttributeSet?) :
    ViewSwitcher(context, attrs) {

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, position: Int, item: T)
    }

    var onItemClickListener: OnItemClickListener<T>? = null

    private val mList = mutableListOf<T>()
    private var mPosition = 0

    private val mSwitchTask = object : Runnable {
        override fun run() {
            if (mList.size > 1) {
                // Wraps after the last item: with 3 items the index runs 0, 1, 2, 0.
                mPosition = (mPosition + 1) % mList.size
                onBindView(nextView, mList[mPosition])
                showNext()
                // With fewer than two items the task ends without posting itself again, and
                // setData does not restart it, so start has to be called again.
                postDelayed(this, INTERVAL)
            }
        }
    }

    init {
        // setFactory creates both child views at once, so onCreateView runs from this constructor,
        // before the subclass's own properties are initialised.
        setFactory {
            onCreateView(LayoutInflater.from(context)).also { view ->
                view.setOnClickListener {
                    // Both child views share this handler and read mPosition at click time, which
                    // is the item shown after the last switch; the bounds check covers a list
                    // emptied by setData.
                    if (mPosition < mList.size) {
                        onItemClickListener?.onItemClick(it, mPosition, mList[mPosition])
                    }
                }
            }
        }
        val factory = onCreateAnimationFactory()
        inAnimation = factory.animIn()
        outAnimation = factory.animOut()
    }

    abstract fun onCreateView(inflater: LayoutInflater): View

    abstract fun onBindView(view: View, data: T)

    abstract fun onCreateAnimationFactory(): IAnimationFactory

    /**
     * Replaces the items and shows the first one.
     */
    open fun setData(list: List<T>) {
        mList.clear()
        mList.addAll(list)
        mPosition = 0
        if (mList.isNotEmpty()) {
            onBindView(currentView, mList[0])
        }
    }

    fun start() {
        // Removed first, so repeated start calls leave a single pending task rather than several.
        removeCallbacks(mSwitchTask)
        postDelayed(mSwitchTask, INTERVAL)
    }

    fun stop() {
        removeCallbacks(mSwitchTask)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
