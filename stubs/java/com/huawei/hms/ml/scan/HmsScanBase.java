/* Stand-in for HMS ScanKit (see HmsScanAnalyzer): the code types. */
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = HmsScan.ALL_SCAN_TYPE;
    public static final int QRCODE_SCAN_TYPE = HmsScan.QRCODE_SCAN_TYPE;
}
