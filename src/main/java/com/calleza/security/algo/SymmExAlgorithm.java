/*
 * Adds AES-GCM and AES-CCM as 0x1406 and 0x1407, continuing the AES numbering of SymmAlgorithm
 * without overlapping it.
 */
package com.calleza.security.algo;

/**
 * [中文名称] 对称补充算法枚举
 */
public enum SymmExAlgorithm {

    /**
     * AES-GCM算法
     */
    SYMM_ALG_AES_GCM(0x1406),
    /**
     * AES-CCM算法
     */
    SYMM_ALG_AES_CCM(0x1407);

    private int algId;

    SymmExAlgorithm(int algId) {
        this.algId = algId;
    }

    public int getAlgId() {
        return algId;
    }
}
