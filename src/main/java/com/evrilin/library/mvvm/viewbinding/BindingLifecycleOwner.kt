/*
 * Callback that lets a fragment see its binding before the delegate drops it.
 */
package com.evrilin.library.mvvm.viewbinding

import androidx.viewbinding.ViewBinding

interface BindingLifecycleOwner {
    fun onDestroyViewBinding(destroyingBinding:ViewBinding)
}
