/*
 * Enumerates signature schemes that pair a digest with RSA, SM2 or ECDSA, each holding a fixed
 * integer id read through getAlgId. The ids run 0 to 4 in declaration order.
 */
package com.calleza.security.algo;

/**
 * [中文名称] 签名算法枚举
 */
public enum SignatureAlgorithm {

    /**
     * SHA1withRSA算法
     */
    SIGN_SHA1withRSA(0),
    /**
     * SHA256withRSA算法
     */
    SIGN_SHA256withRSA(1),
    /**
     * SM3withSM2算法
     */
    SIGN_SM3withSM2(2),
    /**
     * SHA1withECDSA算法
     */
    SIGN_SHA1withECDSA(3),
    /**
     * SHA256withECDSA算法
     */
    SIGN_SHA256withECDSA(4);

    private int algId;

    SignatureAlgorithm(int algId) {
        this.algId = algId;
    }

    public int getAlgId() {
        return algId;
    }

}
