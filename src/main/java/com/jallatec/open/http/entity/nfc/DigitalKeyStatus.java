package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * The state of an NFC key's pass.
 */
public class DigitalKeyStatus implements Serializable {
    public String passId;
    public String status;
}
