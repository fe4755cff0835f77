package com.jallatec.open.http.enums;

/**
 * Versions of the TSP interfaces.
 */
public enum InterfaceVer {
    INTERFACE_V1,
    INTERFACE_V2
}
