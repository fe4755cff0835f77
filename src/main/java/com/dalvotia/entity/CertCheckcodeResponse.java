package com.dalvotia.entity;

/** Answer of /auth/cert/info: the check code that the certificate request carries. */
public class CertCheckcodeResponse {
    public String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
