package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * An NFC digital key as the server made it.
 */
public class DigitalkeyInfo implements Serializable {
    public String digitalKeyId;
    public String passId;
    public String vin;
    public String status;
}
