package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * The state of an NFC key after a sync.
 */
public class SyncInfo implements Serializable {
    public String passId;
    public String status;
    public long syncTime;
}
