package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Answer of the card personalisation: the APDU commands.
 */
public class NFCPersonalizeResponse implements Serializable {
    public String passId;
    public String apdu;
}
