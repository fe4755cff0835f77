/*
 * Mutable vehicle control request carrying command, PIN, user, VIN and session identifiers, plus
 * optional scheduling and service parameters; every field is nullable.
 */
package com.bridatro.car_link.module

data class IovVehicleControlBean(
    var command: String?,
    var operationScheduling: OperationScheduling?,
    var serviceParameters: MutableList<ServiceParameters>?,
    var sessionId: String?,
    var serviceId: String?,
    var pin: String?,
    var userId: String?,
    var vin: String?
)
