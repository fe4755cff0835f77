/*
 * Property delegate that binds a fragment's view on first read and caches the result until the
 * view lifecycle is destroyed. The first getValue calls bind on requireView, so it must be read
 * while the view exists. It also registers an observer that, on ON_DESTROY, hands the binding to a
 * BindingLifecycleOwner fragment and then clears the cache.
 */
package com.evrilin.library.mvvm.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<out VB : ViewBinding>(
    private val bind: (View) -> VB,
) : ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (binding == null) {
            binding = bind(thisRef.requireView())
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    if (thisRef is BindingLifecycleOwner) {
                        thisRef.onDestroyViewBinding(binding!!)
                    }
                    // Clearing the cache lets the first read after the view is recreated bind the
                    // new view.
                    binding = null
                }
            })
        }
        return binding!!
    }
}
