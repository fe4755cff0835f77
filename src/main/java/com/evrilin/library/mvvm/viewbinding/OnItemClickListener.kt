/*
 * Receives a clicked item and its adapter position from the holder helpers.
 */
package com.evrilin.library.mvvm.viewbinding

interface OnItemClickListener<in T> {
    fun onItemClick(item: T, position: Int)
}
