package com.dalvotia.listener;

/** Result of a PKI certificate fetch, with the certificate's bytes (null on failure). */
public interface OGetCertListener {
    void getCertFinish(int code, String message, byte[] cert);
}
