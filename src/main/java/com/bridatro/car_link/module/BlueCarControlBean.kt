/*
 * Pairs a mutable status string with an integer control id.
 */
package com.bridatro.car_link.module

data class BlueCarControlBean(
    var status: String,
    var controlId: Int
)
