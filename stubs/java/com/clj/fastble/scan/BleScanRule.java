// Stand-in for the FastBle fork (com.clj.fastble) that the digital key SDK calls (see README, "Stand-ins"):
// no registry serves this fork, and the BLE link it drives is a device. The members called only.
package com.clj.fastble.scan;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/** What a scan looks for: the fork's rule on the advertisement (0: the device to connect), filters, settings, how long. */
public class BleScanRule {
    /** Judges a device's advertisement: 0 is a match, anything else the reason it is not. */
    public interface ConnectRuleEx {
        int onConnectRule(byte[] scanRecord);
    }

    private ConnectRuleEx connectRuleEx;
    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;
    private long scanTimeOut = 10000;

    public ConnectRuleEx getConnectRuleEx() {
        return connectRuleEx;
    }

    public List<ScanFilter> getListScanFilters() {
        return scanFilters;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRule rule = new BleScanRule();

        public Builder setConnectRuleEx(ConnectRuleEx connectRuleEx) {
            rule.connectRuleEx = connectRuleEx;
            return this;
        }

        public Builder setListScanFilters(List<ScanFilter> scanFilters) {
            rule.scanFilters = scanFilters;
            return this;
        }

        public Builder setScanSettings(ScanSettings scanSettings) {
            rule.scanSettings = scanSettings;
            return this;
        }

        public Builder setScanTimeOut(long scanTimeOut) {
            rule.scanTimeOut = scanTimeOut;
            return this;
        }

        public BleScanRule build() {
            return rule;
        }
    }
}
