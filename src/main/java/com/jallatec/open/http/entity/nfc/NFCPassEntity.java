package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * An NFC pass: its id, vehicle and card data.
 */
public class NFCPassEntity implements Serializable {
    public String passId;
    public String vin;
    public String passData;
    public String status;
}
