package com.jallatec.open.http.response;

/**
 * Answer of an NFC card write, lock or unlock: the APDU commands for the card.
 */
public class NFCCardResponse extends BaseResponse {
    public String vin;
    public String apdu;
    public String status;
}
