package com.calleza.tech.whitebox.software;

/** The white-box cipher's paddings. */
public enum Padding {
    PKCS5Padding
}
