/* Stand-in for the WeChat open SDK: see WXAPIFactory. The WeChat versions (support levels) from which a feature works. */
package com.tencent.mm.opensdk.constants;

public final class Build {
    /** the first support level with in-app payment */
    public static final int PAY_SUPPORTED_SDK_INT = 0x21020001;

    private Build() {
    }
}
