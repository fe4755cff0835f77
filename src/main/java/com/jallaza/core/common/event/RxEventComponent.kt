/*
 * Holds one shared IRxEventComponent, created eagerly as RxEventComponentImpl and exposed to Java
 * through a static getter.
 */
package com.jallaza.core.common.event

import com.jallaza.core.common.event.base.IRxEventComponent
import com.jallaza.core.common.event.impl.RxEventComponentImpl

/**
 * RxJava内部事件组件
 */
class RxEventComponent {
    companion object Singleton {
        @JvmStatic
        val instance: IRxEventComponent = RxEventComponentImpl()
    }
}
