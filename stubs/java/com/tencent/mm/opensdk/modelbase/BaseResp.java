/* Stand-in for the WeChat open SDK: see WXAPIFactory. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
