package com.jallatec.open.http.entity.nfc;

import java.io.Serializable;

/**
 * Request body naming an NFC pass (pass data, sync).
 */
public class GetPassDataRequestbody implements Serializable {
    public String passId;
    public String vin;
    public String phoneId;
}
