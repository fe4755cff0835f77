/*
 * Lets an implementation receive the component of type T injected into it.
 */
package com.jallaza.market.energy.user.mp.di.base

interface IInjectReal<T> {
    //注入组件
    fun injectComponent(component: T)
}
