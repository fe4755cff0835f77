/*
 * One schedule entry: day, start time, timer activation and duration, all nullable strings.
 */
package com.bridatro.car_link.module

data class Schedule(
    var day: String?,
    var startTime: String?,
    var timerActivation: String?,
    var duration: String?
)
