// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
// The phone's Bluetooth is Android's adapter (Robolectric's on the JVM); the devices in range are
// the peripherals put there with standIn (none by default: a scan finds nothing).
package com.clj.fastble;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRule;
import com.clj.fastble.scan.BleScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final List<BlePeripheral> IN_RANGE = new CopyOnWriteArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRule scanRule;
    private BleScanCallback scanCallback;
    private Runnable scanTimeout;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private int lastRuleCode;
    private Connection connection;

    /** One GATT connection: the device, its peripheral, its callbacks. */
    private static class Connection {
        BleDevice device;
        BlePeripheral peripheral;
        BleGattCallback gattCallback;
        BleIndicateCallback indicateCallback;
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Puts a device in BLE range (null: takes every device out of range). */
    public static void standIn(BlePeripheral peripheral) {
        if (peripheral == null) {
            IN_RANGE.clear();
        } else {
            IN_RANGE.add(peripheral);
        }
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * These setters keep nothing and only return this, unlike FastBle, which stores the log
     * switch, the reconnect count and interval, and the connect and operate timeouts.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public BleManager setAutoConnect(boolean autoConnect) {
        return this;
    }

    public BleManager setConnectTransportMode(int transport) {
        return this;
    }

    private BluetoothAdapter adapter() {
        if (context == null) {
            return BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public void enableBluetooth(boolean enable) {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            if (enable) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    public void openBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    public void initScanRule(BleScanRule rule) {
        scanRule = rule;
    }

    public BleScanRule getScanRule() {
        return scanRule;
    }

    /**
     * Scans the devices in range: each one whose advertisement the rule matches (0) is reported
     * while scanning; the scan ends after the rule's time or when cancelled.
     */
    public void scan(BleScanCallback callback) {
        if (!isBlueEnable()) {
            callback.onScanStarted(false);
            return;
        }
        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
            callback.onScanStarted(false);
            return;
        }
        BleScanner.getInstance().setScanState(BleScanState.STATE_SCANNING);
        scanCallback = callback;
        scanResults.clear();
        lastRuleCode = 0;
        callback.onScanStarted(true);
        for (BlePeripheral peripheral : IN_RANGE) {
            main.post(() -> {
                if (scanCallback != callback) {
                    return;
                }
                int code = 0;
                if (scanRule != null && scanRule.getConnectRuleEx() != null) {
                    code = scanRule.getConnectRuleEx().onConnectRule(peripheral.getScanRecord());
                }
                if (code == 0) {
                    // The RSSI is fixed at -60 here, where FastBle reports the strength each
                    // advertisement was received with.
                    BleDevice device = new BleDevice(peripheral.getMac(), peripheral.getName(), -60, peripheral.getScanRecord());
                    scanResults.add(device);
                    callback.onScanning(device);
                } else {
                    lastRuleCode = code;
                }
            });
        }
        long timeout = scanRule != null ? scanRule.getScanTimeOut() : 10000;
        scanTimeout = this::finishScan;
        main.postDelayed(scanTimeout, timeout);
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        main.removeCallbacks(scanTimeout);
        BleScanner.getInstance().setScanState(BleScanState.STATE_IDLE);
        callback.onScanFinished(new ArrayList<>(scanResults), lastRuleCode);
    }

    public void cancelScan() {
        finishScan();
    }

    private BlePeripheral find(BleDevice device) {
        for (BlePeripheral peripheral : IN_RANGE) {
            if (device != null && peripheral.getMac().equals(device.getMac())) {
                return peripheral;
            }
        }
        return null;
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        BlePeripheral peripheral = find(device);
        main.post(() -> {
            if (peripheral == null || !isBlueEnable()) {
                callback.onConnectFail(device, new OtherException("device not in range"));
                return;
            }
            Connection c = new Connection();
            c.device = device;
            c.peripheral = peripheral;
            c.gattCallback = callback;
            connection = c;
            // Success comes on the next main-loop turn with a null BluetoothGatt and status 0,
            // where FastBle opens a real GATT link and passes its BluetoothGatt.
            callback.onConnectSuccess(device, null, 0);
        });
    }

    /** 2: connected, 0: not. */
    public int getConnectState(BleDevice device) {
        Connection c = connection;
        return c != null && device != null && device.getMac().equals(c.device.getMac()) ? 2 : 0;
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        main.post(() -> {
            if (getConnectState(device) != 2) {
                callback.onSetMTUFailure(new OtherException("not connected"));
            } else {
                // The requested MTU is echoed back, where FastBle reports the MTU the remote
                // device agreed to.
                callback.onMtuChanged(mtu);
            }
        });
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        main.post(() -> {
            Connection c = connection;
            if (getConnectState(device) != 2) {
                callback.onIndicateFailure(new OtherException("not connected"));
                return;
            }
            // The service and characteristic UUIDs are ignored here, where FastBle fails the
            // indication when the characteristic is not found.
            c.indicateCallback = callback;
            callback.onIndicateSuccess();
        });
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split, BleWriteCallback callback) {
        Connection c = connection;
        if (getConnectState(device) != 2) {
            main.post(() -> callback.onWriteFailure(new OtherException("not connected")));
            return;
        }
        main.post(() -> {
            // The whole data is reported as one packet of one, whatever split says, where FastBle
            // with split set sends it in 20-byte packets and reports each one.
            callback.onWriteSuccess(1, 1, data);
            c.peripheral.onWrite(serviceUuid, characteristicUuid, data, answer -> main.post(() -> {
                if (connection == c && c.indicateCallback != null) {
                    c.indicateCallback.onCharacteristicChanged(answer);
                }
            }));
        });
    }

    private void disconnect(boolean active) {
        Connection c = connection;
        connection = null;
        if (c != null) {
            main.post(() -> c.gattCallback.onDisConnected(active, c.device, null, 0));
        }
    }

    public void disconnectAllDevice() {
        disconnect(true);
    }

    /** The phone's Bluetooth went off: the link drops without the app asking. */
    public void disconnectAllDeviceNegative() {
        disconnect(false);
    }

    public void destroy() {
        cancelScan();
        connection = null;
    }
}
