package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Request body of the card personalisation.
 */
public class NFCPersonalizeEntity implements Serializable {
    public String passId;
    public String cplc;
}
