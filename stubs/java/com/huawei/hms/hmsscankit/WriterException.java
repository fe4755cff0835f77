/* Stand-in for HMS ScanKit (see ScanUtil.buildBitmap): a code that can't be generated. */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
