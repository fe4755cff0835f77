package com.jallatec.iwallsdk.entity;

/** The kinds of certificate iWall keeps per user; the index prefixes the key's and file's name. */
public enum CertType {
    HTTPS(1);

    private final int idx;

    CertType(int idx) {
        this.idx = idx;
    }

    public int getIdx() {
        return idx;
    }
}
