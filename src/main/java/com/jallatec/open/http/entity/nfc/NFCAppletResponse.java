package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Answer of the wallet applet check.
 */
public class NFCAppletResponse implements Serializable {
    public boolean valid;
    public String apdu;
}
