/*
 * Exposes one shared IRxEventNotification, built as an RxEventNotificationtImpl when the companion
 * object first loads.
 */
package com.jallaza.market.energy.common.notification

import com.jallaza.market.energy.common.notification.base.IRxEventNotification
import com.jallaza.market.energy.common.notification.impl.RxEventNotificationtImpl

@Deprecated(message = "use in core_common")
class RxEventNotification {

    companion object {
        @JvmStatic
        val instance: IRxEventNotification = RxEventNotificationtImpl()
    }
}
