package com.calleza.tech.whitebox.software;

/** The white-box cipher's algorithms. */
public enum Algorithm {
    SM4_ECB
}
