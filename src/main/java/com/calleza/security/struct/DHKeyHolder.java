package com.calleza.security.struct;

/** The ECDH shared point of the receiver side: its x and y coordinates. */
public class DHKeyHolder {
    private final byte[] secretX;
    private final byte[] secretY;

    public DHKeyHolder(byte[] secretX, byte[] secretY) {
        this.secretX = secretX;
        this.secretY = secretY;
    }

    public byte[] getSecretX() {
        return secretX;
    }

    public byte[] getSecretY() {
        return secretY;
    }

    /** The shared point uncompressed: 04 || x || y. */
    public byte[] getSharedPublicKey() {
        byte[] out = new byte[1 + secretX.length + secretY.length];
        out[0] = 0x04;
        System.arraycopy(secretX, 0, out, 1, secretX.length);
        System.arraycopy(secretY, 0, out, 1 + secretX.length, secretY.length);
        return out;
    }
}
