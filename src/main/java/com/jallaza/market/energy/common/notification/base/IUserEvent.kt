/*
 * Describes a user-session event as an optional UserAction plus an optional payload.
 */
package com.jallaza.market.energy.common.notification.base

interface IUserEvent<T> {
    val userAction: UserAction?
    val data: T?
}
