// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/** A device seen in a scan: its address, name, signal and advertisement. */
public class BleDevice {
    private final String mac;
    private final String name;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(ScanResult scanResult) {
        BluetoothDevice device = scanResult.getDevice();
        this.mac = device != null ? device.getAddress() : null;
        this.name = device != null ? device.getName() : null;
        this.rssi = scanResult.getRssi();
        this.scanRecord = scanResult.getScanRecord() != null ? scanResult.getScanRecord().getBytes() : null;
    }

    public BleDevice(String mac, String name, int rssi, byte[] scanRecord) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** The device's name and address, FastBle's key of a device. */
    public String getKey() {
        return name + mac;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
