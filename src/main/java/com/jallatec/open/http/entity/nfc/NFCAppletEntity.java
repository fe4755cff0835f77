package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Request body of the wallet applet check.
 */
public class NFCAppletEntity implements Serializable {
    public String passId;
    public String cplc;
    public String appletVersion;
}
