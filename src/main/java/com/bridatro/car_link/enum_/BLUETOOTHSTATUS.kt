/*
 * Enumerates seven Bluetooth states covering connection, authentication, scan and power outcomes.
 */
package com.bridatro.car_link.enum_

public enum class BLUETOOTHSTATUS {
    AuthComplete,
    ConnectFail,
    AuthFail,
    DisConnected,
    ScanNoData,
    Off,
    On
}
