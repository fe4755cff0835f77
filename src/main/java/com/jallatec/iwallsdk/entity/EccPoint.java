package com.jallatec.iwallsdk.entity;

/** A point of the curve, e.g. the ECDH shared secret (x, y). */
public class EccPoint {
    private final byte[] x;
    private final byte[] y;

    public EccPoint(byte[] x, byte[] y) {
        this.x = x;
        this.y = y;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }
}
