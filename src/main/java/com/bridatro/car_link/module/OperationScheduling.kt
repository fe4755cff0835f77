/*
 * Immutable operation timing; callers that omit recurrentOperation, which defaults to false, must
 * pass scheduledTime by name.
 */
package com.bridatro.car_link.module

data class OperationScheduling(
    val occurs: String,
    val interval: String,
    val duration: String,
    val recurrentOperation: Boolean = false,
    val scheduledTime: String,
)
