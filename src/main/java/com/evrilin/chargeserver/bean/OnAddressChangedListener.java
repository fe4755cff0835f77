package com.evrilin.chargeserver.bean;

/**
 * Told when the map or the address page gives a new pickup address.
 */
public interface OnAddressChangedListener {
    void onAddressChanged(AddressInfo addressInfo, AddressExtendInfo extendInfo);
}
