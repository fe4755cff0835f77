/*
 * RecyclerView holder that keeps a view binding and uses its root as the item view. The secondary
 * constructor inflates through the given function with attachToParent false, because RecyclerView
 * adds item views itself.
 */
package com.evrilin.library.mvvm.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder<out VB : ViewBinding> constructor(val binding: VB)
    : RecyclerView.ViewHolder(binding.root) {

    constructor(
        parent: ViewGroup,
        inflate: (layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> VB,
    ) : this(inflate(LayoutInflater.from(parent.context), parent, false))
}
