/*
 * Enumerates public-key algorithms (SM2, RSA and five ECC curves), each tied to a fixed integer id
 * read through getAlgId. The ids run 0 to 6 in declaration order, so here they equal ordinal().
 */
package com.calleza.security.algo;

/**
 * [中文名称] 公钥算法枚举
 */
public enum PublicKeyAlgorithm {

    /**
     * SM2算法
     */
    PUBLICKEY_ALG_SM2(0),
    /**
     * RSA算法
     */
    PUBLICKEY_ALG_RSA(1),
    /**
     * 192位ECC算法
     */
    PUBLICKEY_ALG_ECC_P192V1(2),
    /**
     * 224位ECC算法
     */
    PUBLICKEY_ALG_ECC_P224R1(3),
    /**
     * 256位ECC算法
     */
    PUBLICKEY_ALG_ECC_P256V1(4),
    /**
     * 384位ECC算法
     */
    PUBLICKEY_ALG_ECC_P384R1(5),
    /**
     * 521位ECC算法
     */
    PUBLICKEY_ALG_ECC_P521R1(6);

    private int algId;

    PublicKeyAlgorithm(int algId) {
        this.algId = algId;
    }

    public int getAlgId() {
        return algId;
    }

}
