/*
 * Builds string codes that tag events by kind, prefixing push types and user actions with the JVM
 * name of PushEvent or UserEvent plus an underscore, and checks codes against those forms. User
 * codes are computed once for each UserAction value, while push codes are built on each call from
 * any non-empty type.
 */
package com.jallaza.market.energy.common.notification.impl

import com.jallaza.market.energy.common.notification.base.PushEvent
import com.jallaza.market.energy.common.notification.base.UserAction
import com.jallaza.market.energy.common.notification.base.UserEvent
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.jvmName

internal class EventFilter {

    private val pushEventCodePrefix: String by lazy {
        PushEvent::class.jvmName
    }

    private val userEventCodePrefix: String by lazy {
        UserEvent::class.jvmName
    }

    private val userEventCodeMap: Map<UserAction, String> by lazy {
        ConcurrentHashMap<UserAction, String>().apply {
            UserAction.values().forEach { userAction ->
                this[userAction] = "${userEventCodePrefix}_${userAction.name}"
            }
        }
    }

    fun obtainPushEventCode(pushType: String?): String? {
        if (pushType.isNullOrEmpty()) return null
        return "${pushEventCodePrefix}_$pushType"
    }

    fun obtainUserEventCode(userAction: UserAction?): String? {
        return userAction?.let { userEventCodeMap[it] }
    }

    fun verifyUserEventCode(eventCode: String?): Boolean {
        // Null or empty codes count as valid here and in the push check.
        if (eventCode.isNullOrEmpty()) return true
        // containsValue scans the stored codes, so only codes built from declared UserAction
        // values pass.
        return userEventCodeMap.containsValue(eventCode)
    }

    fun verifyPushEventCode(eventCode: String?): Boolean {
        if (eventCode.isNullOrEmpty()) return true
        // Only the prefix is checked, so any suffix after it passes.
        return eventCode.startsWith("${pushEventCodePrefix}_")
    }

}
