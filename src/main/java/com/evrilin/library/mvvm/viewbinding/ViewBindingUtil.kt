package com.evrilin.library.mvvm.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding given as a type argument of a screen's class, e.g. the VB of
 * HHBaseActivity<VB, VM>, into a parent without attaching it.
 */
object ViewBindingUtil {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, parent: ViewGroup): VB {
        var clazz: Class<*>? = genericOwner.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        val inflate = argument.getMethod(
                            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                        )
                        return inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on " + genericOwner.javaClass.name)
    }
}

/**
 * Inflates a binding and makes its root the activity's content view.
 */
fun <VB : ViewBinding> Activity.binding(inflate: (LayoutInflater) -> VB): VB =
    inflate(layoutInflater).also { setContentView(it.root) }
