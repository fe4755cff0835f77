/*
 * Holds a certificate record as an id and the certificate text, with plain accessors and a byte
 * view of that text. Both fields are public, so callers may also set them directly.
 */
package com.dalvotia.entity;

public class CertDetailResponse {
    public String id;

    public String cert;

    public String getCert() {
        return cert;
    }

    /**
     * The certificate text as UTF-8 bytes (what iWall stores); null when there is none.
     */
    public byte[] getBytesCert() {
        return cert == null ? null : cert.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getId() {
        return id;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CertDetailResponse{" +
                "id='" + id + '\'' +
                ", cert='" + cert + '\'' +
                '}';
    }
}
