/*
 * Enumerates SM4 and AES block-cipher modes with fixed hexadecimal ids read through getAlgId. Both
 * families use the same low digit for each mode (ECB 1, CBC 2, CFB 3, OFB 4, CTR 5), so SM4-CBC is
 * 0x402 and AES-CBC is 0x1402.
 */
package com.calleza.security.algo;

/**
 * [中文名称] 对称算法枚举
 */
public enum SymmAlgorithm {

    /**
     * SM4-ECB算法
     */
    SYMM_ALG_SM4_ECB(0x401),
    /**
     * SM4-CBC算法
     */
    SYMM_ALG_SM4_CBC(0x402),
    /**
     * SM4-CFB算法
     */
    SYMM_ALG_SM4_CFB(0x403),
    /**
     * SM4-OFB算法
     */
    SYMM_ALG_SM4_OFB(0x404),
    /**
     * SM4-CTR算法
     */
    SYMM_ALG_SM4_CTR(0x405),
    /**
     * AES-ECB算法
     */
    SYMM_ALG_AES_ECB(0x1401),
    /**
     * AES-CBC算法
     */
    SYMM_ALG_AES_CBC(0x1402),
    /**
     * AES-CFB算法
     */
    SYMM_ALG_AES_CFB(0x1403),
    /**
     * AES-OFB算法
     */
    SYMM_ALG_AES_OFB(0x1404),
    /**
     * AES-CTR算法
     */
    SYMM_ALG_AES_CTR(0x1405);

    private int algId;

    SymmAlgorithm(int algId) {
        this.algId = algId;
    }

    public int getAlgId() {
        return algId;
    }

}
