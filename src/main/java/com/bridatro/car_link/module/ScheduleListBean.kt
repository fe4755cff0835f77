/*
 * Groups schedules under a VIN, PIN and command; the list itself is non-null and mutable.
 */
package com.bridatro.car_link.module

data class ScheduleListBean(
    var vin: String?,
    var pin: String?,
    var command: String?,
    var scheduleList: MutableList<Schedule>
)
