/*
 * Carries a pickup address and the user's additions to it as one pair; the fields are final, but
 * the two objects they refer to can still be changed by anyone holding them.
 */
package com.evrilin.chargeserver.bean.event;

import com.evrilin.chargeserver.bean.AddressExtendInfo;
import com.evrilin.chargeserver.bean.AddressInfo;

/**
 * Posted when the address page returns an address.
 */
public class AddressChangedEvent {
    public final AddressInfo addressInfo;
    public final AddressExtendInfo addressExtendInfo;

    public AddressChangedEvent(AddressInfo addressInfo, AddressExtendInfo addressExtendInfo) {
        this.addressInfo = addressInfo;
        this.addressExtendInfo = addressExtendInfo;
    }
}
