package com.evrilin.chargeserver.bean;

/**
 * What the valet page asks of its map view.
 */
public interface MapApiProvider {
    String getMapApprovalNumber();
}
