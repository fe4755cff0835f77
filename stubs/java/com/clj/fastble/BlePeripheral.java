// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble;

/**
 * A device in BLE range of the stand-in (a car's key module): what it advertises, and its GATT
 * side, which takes the phone's writes and indicates its answers through the link.
 */
public interface BlePeripheral {
    String getMac();

    String getName();

    byte[] getScanRecord();

    /** The phone wrote data to a characteristic; answers go out through link.indicate. */
    void onWrite(String serviceUuid, String characteristicUuid, byte[] data, Link link);

    /** The indications of one connection. */
    interface Link {
        void indicate(byte[] data);
    }
}
