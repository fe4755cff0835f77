package com.dalvotia.listener;

/** Result of a certificate check or request: 1000 when the certificate is in place. */
public interface ICheckCodeListener {
    void checkCertFinish(int code, String message);
}
