/*
 * Pairs an injected component of type T with the implementation that receives it.
 */
package com.jallaza.market.energy.user.mp.di.base

interface IInjectProxy<T> {
    //获取真实实现类
    val real: IInjectReal<T>

    //注入的组件
    val component: T
}
