package com.calleza.tech.security.software;

/** The AES block modes of the algorithm library; the mode number goes to the native call. */
public enum AESMode {
    ECB(0), CBC(1);

    private final int mode;

    AESMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
