/*
 * Immutable event of a type string and an untyped payload; receivers must cast data before using
 * type-specific members.
 */
package com.bridatro.car_link.module

data class EventBean(
    val type: String,
    val data: Any
)
