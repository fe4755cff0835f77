package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;
import java.util.List;

/**
 * A page of NFC digital keys.
 */
public class DigitalKeyList implements Serializable {
    public int total;
    public List<DigitalkeyInfo> list;
}
