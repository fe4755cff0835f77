package com.bridatro.car_link.module

/**
 * One key/value parameter of a remote control service, as Dart sends it.
 */
data class ServiceParameters(
    var key: String?,
    var value: String?
)
