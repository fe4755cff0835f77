/*
 * Hands out IActivityStack objects backed by ActivityStackImpl: instance is one shared object made
 * when the companion loads, while obtainInstance makes a fresh one per call.
 */
package com.jallaza.core.common.stack

import com.jallaza.core.common.stack.impl.ActivityStackImpl

class ActivityStackProxy {


    companion object {

        /**
         * Shared instance
         * 共享实例
         */
        @JvmStatic
        val instance: IActivityStack = obtainInstance()

        /**
         * Obtain instance
         * 获取实例
         */
        @JvmStatic
        fun obtainInstance(): IActivityStack = ActivityStackImpl()
    }

}
