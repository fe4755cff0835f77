/*
 * Builds and checks string event codes. A push code is the PushEvent JVM class name, an underscore
 * and the push type. A user code is the UserEvent JVM class name, an underscore and a UserAction
 * name, precomputed once per instance for every action. Both verify methods treat a null or empty
 * code as valid.
 */
package com.jallaza.core.common.notification.impl

import com.jallaza.market.energy.common.notification.base.PushEvent
import com.jallaza.market.energy.common.notification.base.UserAction
import com.jallaza.market.energy.common.notification.base.UserEvent
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.jvmName

class EventFilter {

    /**
     * Must stay lazy: it reads userEventCodePrefix, which is declared below and would not yet be
     * set during construction. An action named A maps to the UserEvent JVM name followed by "_A".
     */
    private val userEventCodeMap by lazy {
        ConcurrentHashMap<UserAction, String>().apply {
            UserAction.values().forEach {
                this[it] = "${userEventCodePrefix}_${it.name}"
            }
        }
    }
    private val pushEventCodePrefix by lazy {
        PushEvent::class.jvmName
    }
    private val userEventCodePrefix by lazy {
        UserEvent::class.jvmName
    }

    /**
     * 获取推送事件码
     * */
    fun obtainPushEventCode(pushType: String?): String? {
        if (pushType.isNullOrEmpty()) return null
        return "${pushEventCodePrefix}_${pushType}"
    }

    fun obtainUserEventCode(userAction: UserAction?): String? {
        userAction ?: return null
        return this.userEventCodeMap[userAction]
    }

    fun verifyUserEventCode(eventCode: String?): Boolean {
        if (eventCode.isNullOrEmpty()) return true
        // Only whole codes stored in the map match; a string that merely starts with the UserEvent
        // prefix is rejected.
        return this.userEventCodeMap.containsValue(eventCode)
    }

    fun verifyPushEventCode(eventCode: String?): Boolean {
        if (eventCode.isNullOrEmpty()) return true
        return eventCode!!.startsWith("${pushEventCodePrefix}_")
    }


}
