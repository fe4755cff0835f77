/*
 * Mutable IUserEvent; IllegalState is one shared instance whose userAction and data are both null.
 */
package com.jallaza.market.energy.common.notification.base

class UserEvent<T>(
        override var userAction: UserAction? = null,
        override var data: T? = null
) : IUserEvent<T> {

    companion object {

        val IllegalState = UserEvent<Any?>()
    }
}
