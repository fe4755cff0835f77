/*
 * Lists the protocol versions with their integer codes, 1 to 3; fromValue maps a code back to its
 * constant by a linear scan.
 */
package com.calleza.svkd.clif;

public enum ProtocolVersion {
    V1(1),
    V2(2),
    V3(3);

    public int value;

    ProtocolVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ProtocolVersion fromValue(int value) {
        for (ProtocolVersion version : ProtocolVersion.values()) {
            if (version.getValue() == value) {
                return version;
            }
        }
        // Any code other than 1, 2 or 3 yields null, so callers must check the result.
        return null;
    }
}
