/*
 * Chainable click helpers for BindingViewHolder. Each one sets a click listener on a given view or
 * on the whole item view, then returns the holder. When a click happens, the handler gets the
 * binding and adapterPosition as read at click time, not at bind time. The listener variants turn
 * that into an item through block and pass it, with the position, to OnItemClickListener. Each
 * click is reported to an analytics tracker after the handler runs.
 */
@file:JvmName("BindingViewHolderKt")

package com.evrilin.library.mvvm.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

inline fun <VB : ViewBinding> BindingViewHolder<VB>.onClick(view: View, crossinline action: (binding: VB, position: Int) -> Unit):
        BindingViewHolder<VB> {
    // A view holds only one click listener, so a later helper call on the same view replaces this
    // one.
    view.setOnClickListener {
        action(binding, adapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    return this
}

inline fun <VB : ViewBinding> BindingViewHolder<VB>.onItemClick(crossinline action: (binding: VB, position: Int) -> Unit):
        BindingViewHolder<VB> {
    itemView.setOnClickListener {
        action(binding, adapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    return this
}

inline fun <VB : ViewBinding, E> BindingViewHolder<VB>.onClick(
    view: View,
    listener: OnItemClickListener<E>,
    crossinline block: (binding: VB, position: Int) -> E,
): BindingViewHolder<VB> {
    view.setOnClickListener {
        listener.onItemClick(block(binding, adapterPosition), adapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    return this
}

inline fun <VB : ViewBinding, E> BindingViewHolder<VB>.onItemClick(
    listener: OnItemClickListener<E>,
    crossinline block: (binding: VB, position: Int) -> E,
): BindingViewHolder<VB> {
    itemView.setOnClickListener {
        listener.onItemClick(block(binding, adapterPosition), adapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    return this
}
