package com.calleza.security.struct;

/** An exported certificate (PEM bytes, null when there is none) with the suite's return code. */
public class Certificate {
    private final byte[] certificate;
    private final String retCode;

    public Certificate(byte[] certificate, String retCode) {
        this.certificate = certificate;
        this.retCode = retCode;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public String getRetCode() {
        return retCode;
    }
}
